/*
 * Binds the replies under a group comment into rows of the supplied layout. Each row shows the
 * replier's name, the update time, the name being replied to, the reply text and an avatar. Taps
 * on the row's more view go to the item-child click listener that the adapter's owner sets.
 */
package com.yj.yanjiu.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.GroupDetailEntity;

import java.util.List;

public class GroupCommentChildAdapter extends BaseQuickAdapter<GroupDetailEntity.CommentsBean.ReplyListBean, BaseViewHolder> {
    private boolean isShow=false;
    public GroupCommentChildAdapter(int layoutResId, List<GroupDetailEntity.CommentsBean.ReplyListBean> data, Context activity) {
        super(layoutResId, data);
        // Registering the id here is what sends taps on that view to the child-click listener
        // rather than to the row click.
        addChildClickViewIds(R.id.more);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupDetailEntity.CommentsBean.ReplyListBean replyListBean) {
        baseViewHolder.setText(R.id.nickchild, replyListBean.getNike());
        baseViewHolder.setText(R.id.date, replyListBean.getUpdatedTime());
        baseViewHolder.setText(R.id.nick, replyListBean.getParentNike());
        baseViewHolder.setText(R.id.content,replyListBean.getContent());
        // The avatar shows box_default while it loads and also if loading fails.
        Glide.with(getContext()).load(replyListBean.getPhoto()).placeholder(R.drawable.box_default).error(R.drawable.box_default).into((ImageView) baseViewHolder.getView(R.id.avatar));
    }

}
