package com.yj.yanjiu.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.RecommendBoxEntity;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

/**
 * Box recommendation rows: the box, the user shown for the row and the date. A tap on the user
 * area arrives as a userLayout child click.
 */
public class RecommendBoxAdapter extends BaseQuickAdapter<RecommendBoxEntity.ListBean, BaseViewHolder> {

    public RecommendBoxAdapter(int layoutResId, List<RecommendBoxEntity.ListBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.userLayout);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendBoxEntity.ListBean item) {
        Glide.with(getContext()).load(item.getBoxImage()).centerCrop().apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default).error(R.drawable.box_default).into((ImageView) holder.getView(R.id.cover));
        Glide.with(getContext()).load(item.getProfilePicture()).circleCrop()
                .placeholder(R.drawable.icon_user_man).error(R.drawable.icon_user_man).into((ImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.title, item.getBoxName()).setText(R.id.username, item.getNickname());
        // Only the day part of "yyyy-MM-dd HH:mm:ss" is shown.
        holder.setText(R.id.date, item.getCreatedTime() == null ? "" : item.getCreatedTime().split(" ")[0]);
    }
}
