/*
 * Lists group invitations, showing each group's name and logo. Depending on the invite's status, a
 * row shows either agree and reject buttons or a fixed result label. Taps on agree and reject
 * reach the item-child click listener, which decides what happens to the invite.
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
import com.yj.yanjiu.entity.GroupInviteEntity;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class GroupInviteAdapter extends BaseQuickAdapter<GroupInviteEntity.ListBean, BaseViewHolder> {

    public GroupInviteAdapter(int layoutResId, List<GroupInviteEntity.ListBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.agree, R.id.reject);

    }

    @Override
    protected void convert(BaseViewHolder holder, GroupInviteEntity.ListBean item) {
        holder.setText(R.id.username, item.getCorps().getName());
        // Status sets the row's state: invited shows both buttons and hides the label, while
        // joined and refuse_invite hide the buttons and show 已同意 or 已拒绝. Any other status leaves
        // these views as they already were, and a null status throws NullPointerException because
        // a switch on a String dereferences it.
        switch (item.getCorpsMemberMap().getStatus()) {
            case "invited":
                holder.setGone(R.id.agree, false);
                holder.setGone(R.id.reject, false);
                holder.setGone(R.id.status, true);
                break;
            case "joined":
                holder.setGone(R.id.agree, true);
                holder.setGone(R.id.reject, true);
                holder.setGone(R.id.status, false);
                holder.setText(R.id.status, "已同意");
                break;
            case "refuse_invite":
                holder.setGone(R.id.agree, true);
                holder.setGone(R.id.reject, true);
                holder.setGone(R.id.status, false);
                holder.setText(R.id.status, "已拒绝");
                break;
        }

        Glide.with(getContext()).load(item.getCorps().getLogo()).centerCrop().apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default).error(R.drawable.box_default).into((ImageView) holder.getView(R.id.avatar));
    }
}
