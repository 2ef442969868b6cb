/*
 * Lists user entries with a nickname, a rounded avatar, and either a request view or an added
 * view. A single isMyFriend flag, fixed at construction, controls every row the same way. When it
 * is true, the request view is gone and the added view shows; when it is false, the reverse
 * happens. Only the request view is registered for child clicks.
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
import com.yj.yanjiu.entity.AddFriendEntity;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class FriendAddedAdapter extends BaseQuickAdapter<AddFriendEntity.ListBean, BaseViewHolder> {

    /**
     * Holds for the whole list rather than per item. There is no setter, so showing the other
     * state means building a new adapter.
     */
    private boolean isMyFriend;

    public FriendAddedAdapter(int layoutResId, @Nullable List<AddFriendEntity.ListBean> data, boolean isMyFriend) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.request);
        this.isMyFriend = isMyFriend;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddFriendEntity.ListBean item) {
        baseViewHolder.setText(R.id.username, item.getNickname());
        Glide.with(getContext()).load(item.getProfilePicture()).centerCrop().apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4)))).placeholder(R.drawable.box_default).error(R.drawable.box_default).into((ImageView) baseViewHolder.getView(R.id.avatar));
        // setGone with true removes the view from the layout. The two calls pass opposite values,
        // so exactly one of request and added is shown in each row.
        baseViewHolder.setGone(R.id.request, isMyFriend);
        baseViewHolder.setGone(R.id.added, !isMyFriend);
    }
}
