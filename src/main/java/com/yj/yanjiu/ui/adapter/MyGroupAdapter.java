/*
 * Binds each group entry to a row by setting its name and loading its logo into the avatar view.
 * The logo is cropped to fill and rounded by 4dp converted to pixels. box_default shows while
 * loading and when loading fails.
 */
package com.yj.yanjiu.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.GroupCreateEntity;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class MyGroupAdapter extends BaseQuickAdapter<GroupCreateEntity.ListBean, BaseViewHolder> {

    public MyGroupAdapter(int layoutResId, List<GroupCreateEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupCreateEntity.ListBean item) {


        holder.setText(R.id.name, item.getName());
        Glide.with(getContext())
                .load(item.getLogo())
                .centerCrop()
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default)
                .error(R.drawable.box_default)
                .into((ImageView) holder.getView(R.id.avatar));

    }
}
