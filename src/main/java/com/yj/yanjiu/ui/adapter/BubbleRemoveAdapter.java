/*
 * Lists group members for removal, showing each member's nickname and round-cornered avatar. The
 * remove view is registered so the base adapter reports its taps to the child-click listener.
 * setDel only records a value and triggers no rebind.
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
import com.yj.yanjiu.entity.BubbleDetailEntiy;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class BubbleRemoveAdapter extends BaseQuickAdapter<BubbleDetailEntiy.MembersBean, BaseViewHolder> {

    private boolean del;

    public BubbleRemoveAdapter(int layoutResId, @Nullable List<BubbleDetailEntiy.MembersBean> data) {
        super(layoutResId, data);
        // Taps on remove reach the listener along with the row position, which the caller can use
        // to find the member.
        addChildClickViewIds(R.id.remove);

    }

    @Override
    protected void convert(BaseViewHolder helper, BubbleDetailEntiy.MembersBean item) {
        helper.setText(R.id.name,item.getNickname());
        // The avatar is cropped, then given 4dp rounded corners. box_default shows while loading
        // and on failure.
        Glide.with(getContext())
                .load(item.getProfilePicture())
                .centerCrop()
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default)
                .error(R.drawable.box_default)
                .into((ImageView) helper.getView(R.id.avatar));
    }

    public void setDel(boolean del) {
        this.del = del;
    }
}
