/*
 * Binds created groups into rows with the task name, group name, member count and a rounded cover
 * image; taps on the status view go to the item-child click listener.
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

public class GroupCreateAdapter extends BaseQuickAdapter<GroupCreateEntity.ListBean, BaseViewHolder> {

    public GroupCreateAdapter(int layoutResId, List<GroupCreateEntity.ListBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.status);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupCreateEntity.ListBean item) {
        // Joining the count with an empty string turns it into text, so setText uses its text
        // overload; if the count is an int, passing it bare would pick the string-resource-id
        // overload instead.
        holder.setText(R.id.desc, item.getTaskName()).setText(R.id.title, item.getName()).setText(R.id.member, item.getMemberCount() + "");
        // The cover is center-cropped and given rounded corners with a radius from
        // BitmapUtils.dip2px(context, 4); box_default stands in while loading and on failure.
        Glide.with(getContext()).load(item.getLogo()).centerCrop().apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default).error(R.drawable.box_default).into((ImageView) holder.getView(R.id.cover));
    }
}
