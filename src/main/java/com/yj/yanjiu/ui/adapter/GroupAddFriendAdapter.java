/*
 * Shows friend entries with a nickname, a rounded avatar and a delete control. The delete view is
 * registered for child clicks so the host can act on a specific row through the item-child
 * listener. Glide loads each avatar with a center crop and 4 dp corners, showing box_default while
 * loading and on error.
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
import com.yj.yanjiu.entity.FriendEntity;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class GroupAddFriendAdapter extends BaseQuickAdapter<FriendEntity.ListBean, BaseViewHolder> {
    public GroupAddFriendAdapter(int layoutResId, @Nullable List<FriendEntity.ListBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.delete);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FriendEntity.ListBean item) {
        baseViewHolder.setText(R.id.name,item.getNickname());
        // The corner radius is 4 dp, converted to pixels for the current context by
        // BitmapUtils.dip2px.
        Glide.with(getContext()).load(item.getProfilePicture()).centerCrop().apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4)))).placeholder(R.drawable.box_default).error(R.drawable.box_default).into((ImageView) baseViewHolder.getView(R.id.avatar));
    }
}
