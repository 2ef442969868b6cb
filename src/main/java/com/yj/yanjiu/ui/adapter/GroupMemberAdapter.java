/*
 * Shows group members as rows of nickname and avatar. The avatar is center-cropped, rounded with a
 * radius from BitmapUtils.dip2px(context, 4), and replaced by box_default while loading or if
 * loading fails; no child views are registered for clicks.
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
import com.yj.yanjiu.entity.GroupDetailEntity;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class GroupMemberAdapter extends BaseQuickAdapter<GroupDetailEntity.MembersBean, BaseViewHolder> {

    public GroupMemberAdapter(int layoutResId, List<GroupDetailEntity.MembersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupDetailEntity.MembersBean membersBean) {
        baseViewHolder.setText(R.id.name, membersBean.getNickname());
        // The cast assumes the avatar id is an ImageView in the row layout; any other view type
        // throws ClassCastException.
        Glide.with(getContext()).load(membersBean.getProfilePicture()).centerCrop().apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default).error(R.drawable.box_default).into((ImageView) baseViewHolder.getView(R.id.avatar));
    }
}
