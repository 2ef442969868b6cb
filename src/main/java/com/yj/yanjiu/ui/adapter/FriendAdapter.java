/*
 * Shows a list of friend entries, each row with the nickname and an avatar loaded through Glide.
 * The avatar is center-cropped and given corners of 4 dp, converted to pixels by
 * BitmapUtils.dip2px. The box_default drawable shows while the image loads and if loading fails.
 * No child click ids are registered.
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

public class FriendAdapter extends BaseQuickAdapter<FriendEntity.ListBean, BaseViewHolder> {
    public FriendAdapter(int layoutResId, @Nullable List<FriendEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FriendEntity.ListBean item) {
        baseViewHolder.setText(R.id.name,item.getNickname());
        // The transforms run CenterCrop before RoundedCorners, so the corners are cut on the
        // already-cropped image. The getView result is cast to ImageView for Glide's into.
        Glide.with(getContext()).load(item.getProfilePicture()).centerCrop().apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4)))).placeholder(R.drawable.box_default).error(R.drawable.box_default).into((ImageView) baseViewHolder.getView(R.id.avatar));
    }
}
