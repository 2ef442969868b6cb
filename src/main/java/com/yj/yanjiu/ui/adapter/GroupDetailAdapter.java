/*
 * Adapts a list of group member entries to rows of the given layout; binding writes nothing, so
 * each row shows the layout as inflated.
 */
package com.yj.yanjiu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yj.yanjiu.entity.GroupDetailEntity;

import java.util.List;

public class GroupDetailAdapter extends BaseQuickAdapter<GroupDetailEntity.MembersBean, BaseViewHolder> {

    public GroupDetailAdapter(int layoutResId, List<GroupDetailEntity.MembersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupDetailEntity.MembersBean membersBean) {

    }
}
