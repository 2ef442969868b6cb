/*
 * Lists requests to join a group, each showing the requester's nickname, the group name and an
 * avatar. Depending on the request's state code, a row shows either agree/reject buttons or a
 * status text. The constructor registers reject, agree and username for child-click reporting
 * through the base adapter. convert sets the text and avatar first, then switches the view
 * visibility by state.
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
import com.yj.yanjiu.entity.BubbleTARequestEntity;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class BubbleRequestAdapter extends BaseQuickAdapter<BubbleTARequestEntity.ListBean, BaseViewHolder> {


    public BubbleRequestAdapter(int layoutResId, @Nullable List<BubbleTARequestEntity.ListBean> data) {
        super(layoutResId, data);
        // All three ids are registered in one call, and their taps reach the adapter's child-click
        // listener with the row position.
        addChildClickViewIds(R.id.reject, R.id.agree, R.id.username);
    }

    @Override
    protected void convert(BaseViewHolder helper, BubbleTARequestEntity.ListBean item) {
        helper.setText(R.id.username, item.getNickname())
                .setText(R.id.groupName, item.getName());
        Glide.with(getContext())
                .load(item.getProfilePicture())
                .centerCrop()
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default)
                .error(R.drawable.box_default)
                .into((ImageView) helper.getView(R.id.avatar));

        //              0：待审核，-1：审核未通过，1：审核通过
        switch (item.getStateCode()) {
            // For pending requests, both buttons show and the status is removed from layout. Codes
            // other than "0", "1" and "-1" match no case and leave visibility as a previous bind
            // left it. A null code throws NullPointerException.
            case "0":
                helper.setGone(R.id.agree, false);
                helper.setGone(R.id.reject, false);
                helper.setGone(R.id.status, true);
                break;
            // Approved and rejected rows both hide the buttons and show the status with the
            // matching text.
            case "1":
                helper.setGone(R.id.agree, true);
                helper.setGone(R.id.reject, true);
                helper.setGone(R.id.status, false)
                        .setText(R.id.status, "已通过");
                break;
            case "-1":
                helper.setGone(R.id.agree, true);
                helper.setGone(R.id.reject, true);
                helper.setGone(R.id.status, false)
                        .setText(R.id.status, "已拒绝");
                break;

        }
    }

    /**
     * Returns the base type unchanged.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
