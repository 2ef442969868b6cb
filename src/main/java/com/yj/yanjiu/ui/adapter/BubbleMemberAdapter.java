/*
 * Lists group members with a nickname and a round-cornered avatar. It can show add and delete
 * controls on the last row only. The constructor registers four child views for tap reporting
 * through the base adapter's child-click listener. showButton sets the shared isShow flag and
 * rebinds every row, and convert reads that flag to decide visibility.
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

public class BubbleMemberAdapter extends BaseQuickAdapter<BubbleDetailEntiy.MembersBean, BaseViewHolder> {

    /**
     * Read by every convert call. It changes only through showButton, which refreshes all rows.
     */
    private boolean isShow;

    public BubbleMemberAdapter(int layoutResId, @Nullable List<BubbleDetailEntiy.MembersBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.addLine);
        addChildClickViewIds(R.id.delLine);
        addChildClickViewIds(R.id.name);
        addChildClickViewIds(R.id.avatar);
    }

    @Override
    protected void convert(BaseViewHolder helper, BubbleDetailEntiy.MembersBean item) {
        helper.setText(R.id.name,item.getNickname());
        Glide.with(getContext())
                .load(item.getProfilePicture())
                .centerCrop()
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default)
                .error(R.drawable.box_default)
                .into((ImageView) helper.getView(R.id.avatar));
        if (isShow) {
            // Only the row whose position plus one equals the list size shows the controls. With 3
            // members, position 2 gives 3 == 3, so the last row shows them and rows 0 and 1 hide
            // them.
            if (getData().size() == helper.getLayoutPosition() + 1) {
                helper.setGone(R.id.addLine, false);
                helper.setGone(R.id.delLine, false);
            } else {
                helper.setGone(R.id.addLine, true);
                helper.setGone(R.id.delLine, true);
            }
        } else {
            // When controls are off, every row hides both, including the last.
            helper.setGone(R.id.addLine, true);
            helper.setGone(R.id.delLine, true);
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so each one re-checks the new flag and its
     * own position.
     */
    public void showButton(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }
}
