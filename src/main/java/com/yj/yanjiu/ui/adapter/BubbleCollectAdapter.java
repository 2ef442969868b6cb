/*
 * Shows each collected topic with a round-cornered cover, title, nickname, subject text and
 * school. convert runs per bound row and sets all five views, so recycled rows carry nothing over.
 */
package com.yj.yanjiu.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.BubbleCollectEntity;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class BubbleCollectAdapter extends BaseQuickAdapter<BubbleCollectEntity.ListBean, BaseViewHolder> {

    public BubbleCollectAdapter(int layoutResId, @Nullable List<BubbleCollectEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BubbleCollectEntity.ListBean item) {
        //图片
        ImageView imageView = helper.getView(R.id.cover);
        // Cropped to fill the view first, then 4dp corners are rounded. box_default stands in
        // while loading and when the URL fails or is null.
        Glide.with(getContext())
                .load(item.getImgUrl())
                .centerCrop()
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default)
                .error(R.drawable.box_default)
                .into(imageView);

        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.nickname, item.getNickname());
        // The subject text is shown exactly as returned, with no line splitting or background
        // choice per category.
        helper.setText(R.id.label, item.getSubjects());
        helper.setText(R.id.school, item.getSchoolName());
    }

    /**
     * Returns the base type, so every data row uses the constructor's layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
