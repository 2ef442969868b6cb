/*
 * Binds each recently viewed box row with a cropped, round-cornered cover, then the title, author
 * nickname, school and two box counts. convert runs once per bound row on a recycled holder. It
 * sets every view in the row, so no value from an earlier item survives reuse. The image request
 * runs asynchronously and its result arrives after the text is set.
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
import com.yj.yanjiu.entity.BoxRecentlyEntity;
import com.yj.yanjiu.ui.view.MoneyTextView;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class BoxRecentlyAdapter extends BaseQuickAdapter<BoxRecentlyEntity.ListBean, BaseViewHolder> {

    public BoxRecentlyAdapter(int layoutResId, @Nullable List<BoxRecentlyEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoxRecentlyEntity.ListBean item) {
        //盒子个数
        MoneyTextView box1Tv = helper.getView(R.id.box1Tv);
        MoneyTextView box2Tv = helper.getView(R.id.box2Tv);

        //图片
        ImageView imageView = helper.getView(R.id.cover);
        RequestOptions options = new RequestOptions();
        // Crop first, then round corners, so the rounding applies to the cropped image. The radius
        // is 4dp, rounded to whole pixels.
        options.transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4)));
        // box_default covers both the loading state and a failed or null URL.
        Glide.with(getContext())
                .load(item.getBoxImage())
                .centerCrop()
                .apply(options)
                .placeholder(R.drawable.box_default)
                .error(R.drawable.box_default)
                .into(imageView);

        helper.setText(R.id.title, item.getBoxName());
        helper.setText(R.id.author, item.getNickname());
        helper.setText(R.id.university, item.getSchoolName());
        // The numbers are joined to fixed suffixes, so an experiment count of 0 still shows
        // "0个实验宝盒".
        box1Tv.setMoneyText(item.getExperimentBoxCount() + "个实验宝盒");
        box2Tv.setMoneyText(item.getTestBoxCount() + "个检测宝盒");
    }

    /**
     * Returns the base adapter's type unchanged, so data rows use the single layout given to the
     * constructor.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
