/*
 * Renders group search results: group name, member count with the 个成员 suffix, task name and a
 * rounded cover, all read through each result's corps object. Taps on the join view go to the
 * item-child click listener.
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
import com.yj.yanjiu.entity.GroupSearchEntity;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.List;

public class GroupSearchAdapter extends BaseQuickAdapter<GroupSearchEntity.ResultBean, BaseViewHolder> {

    public GroupSearchAdapter(int layoutResId, List<GroupSearchEntity.ResultBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.join);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupSearchEntity.ResultBean resultBean) {
        // getCorps() is read here and again for the logo, so a result without a corps object
        // throws NullPointerException at this line.
        baseViewHolder.setText(R.id.title, resultBean.getCorps().getName())
                .setText(R.id.member, resultBean.getMemberCount() + "个成员").setText(R.id.desc, resultBean.getCorps().getTaskName());
        Glide.with(getContext()).load(resultBean.getCorps().getLogo()).centerCrop().apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(getContext(), 4))))
                .placeholder(R.drawable.box_default).error(R.drawable.box_default).into((ImageView) baseViewHolder.getView(R.id.cover));

    }
}
