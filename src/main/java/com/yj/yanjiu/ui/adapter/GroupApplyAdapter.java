/*
 * Shows applications to join groups. Each row gets the applicant's nickname, the group name and a
 * rounded avatar, plus either agree and reject buttons or a status label, depending on the status
 * string. The reject, agree and username views are registered for child clicks, so the host
 * handles approving, refusing and opening the applicant from the item-child listener.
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
import com.yj.yanjiu.entity.GroupApplyEntity;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class GroupApplyAdapter extends BaseQuickAdapter<GroupApplyEntity.ListBean,BaseViewHolder>  {

    public GroupApplyAdapter(int layoutResId, @Nullable List<GroupApplyEntity.ListBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.reject);
        addChildClickViewIds(R.id.agree);
        addChildClickViewIds(R.id.username);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupApplyEntity.ListBean item) {
        // Three statuses are handled. "refuse_apply" and "joined" hide both buttons and show the
        // status label with a refused or agreed text. "applying" shows both buttons and hides the
        // label. Any other status matches no case, so button visibility and label text keep
        // whatever the recycled row last had.
        switch (item.getStatus()){
            case "refuse_apply":
                holder.setGone(R.id.agree,true);
                holder.setGone(R.id.reject,true);
                holder.setGone(R.id.status,false);
                holder.setText(R.id.status,"已拒绝");
                break;
            case "joined":
                holder.setGone(R.id.agree,true);
                holder.setGone(R.id.reject,true);
                holder.setGone(R.id.status,false);
                holder.setText(R.id.status,"已同意");
                break;
            case "applying":
                holder.setGone(R.id.agree,false);
                holder.setGone(R.id.reject,false);
                holder.setGone(R.id.status,true);
                break;
        }

        // These fields are set for every status, after the visibility switch.
        holder.setText(R.id.username,item.getNickname())
               .setText(R.id.groupName,item.getName());
        Glide.with(getContext()).load(item.getProfile_picture()).centerCrop()
                .apply(new RequestOptions().transforms(
                        new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default).error(R.drawable.box_default)
                .into((ImageView) holder.getView(R.id.avatar));
    }
}
