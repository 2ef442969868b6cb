/*
 * Renders group comments. Each row shows a praise icon and count, nickname, time, content, avatar,
 * and a nested RecyclerView of replies backed by a fresh GroupCommentChildAdapter on each bind.
 * When a comment has more than one reply and its show flag is false, only the first reply appears,
 * with a footer giving the total. Tapping the footer sets the flag and swaps in the full list. A
 * "more" tap inside the nested list is forwarded through OnItemGrandsonClickListener with both the
 * outer and inner positions. The outer rows register more, praiseimg and praise for child clicks.
 */
package com.yj.yanjiu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.GroupDetailEntity;
import com.yj.yanjiu.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupCommentAdapter extends BaseQuickAdapter<GroupDetailEntity.CommentsBean,BaseViewHolder>  {
    public boolean showAll = true;
    /**
     * Used to inflate the reply footer and to build each nested child adapter.
     */
    private Context context;
    public GroupCommentAdapter(int layoutResId, @Nullable List<GroupDetailEntity.CommentsBean> data,Context context) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.more);
        addChildClickViewIds(R.id.praiseimg);
        addChildClickViewIds(R.id.praise);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupDetailEntity.CommentsBean item) {
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycle);
        // The praise value is split on commas. The icon is set to the filled version if any entry
        // equals the current user id from SpUtils, and the loop stops at that match. Before a
        // match, each non-matching entry sets the plain icon.
        if (!TextUtils.isEmpty(item.getComment().getPraise())) {
            String[] praiseList = item.getComment().getPraise().split(",");
            for (int i = 0; i < praiseList.length; i++) {
                if(praiseList[i].equals(""+SpUtils.getUid(getContext()))){
                    baseViewHolder.setImageResource(R.id.praiseimg,R.drawable.icon_dianzan2);
                    break;
                }else{
                    baseViewHolder.setImageResource(R.id.praiseimg, R.drawable.icon_dianzan);
                }

            }
            // The shown count is one less than the number of split entries. For example, ",5,8"
            // splits into an empty entry, "5" and "8", which gives 2.
            baseViewHolder.setText(R.id.praise, "" + (praiseList.length-1));
        } else{
            baseViewHolder.setText(R.id.praise, "0");
            baseViewHolder.setImageResource(R.id.praiseimg, R.drawable.icon_dianzan);
        }
        baseViewHolder.setText(R.id.nick,item.getComment().getNike())
                .setText(R.id.date,item.getComment().getUpdatedTime())
                .setText(R.id.content,item.getComment().getContent());
        // A new child adapter is created on every bind, so no reply state survives rebinding.
        // Whether replies are collapsed is kept only in the comment's show flag.
        GroupCommentChildAdapter adapter = new GroupCommentChildAdapter(R.layout.item_commentchild,null,context);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        if(!item.getComment().isShow()) {
            // Only comments with more than one reply are collapsed. Zero or one reply is shown as
            // is.
            if (item.getReplyList().size() > 1) {
                // Collapsed: show only the first reply plus a footer that expands the rest
                List<GroupDetailEntity.CommentsBean.ReplyListBean> collapsedReplies = new ArrayList<>();
                View footview = LayoutInflater.from(context).inflate(R.layout.clickfooterview, null, false);
                TextView all = footview.findViewById(R.id.all);
                all.setText("查看全部 " + item.getReplyList().size() + " 条回复");
                adapter.setFooterView(footview);
                collapsedReplies.add(item.getReplyList().get(0));
                adapter.setNewInstance(collapsedReplies);
                all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sets the flag on the item currently at this row's layout position. This
                        // keeps later rebinds of that comment showing every reply instead of
                        // collapsing again.
                        getData().get(baseViewHolder.getLayoutPosition()).getComment().setShow(true);
                        adapter.setNewInstance(item.getReplyList());
                        adapter.removeAllFooterView();
                    }
                });
            } else {
                adapter.setNewInstance(item.getReplyList());
            }
        }else{
            adapter.setNewInstance(item.getReplyList());
        }

        // The outer position is read from the holder at click time, so it reflects the row's
        // current position. The listener field is used without a null check, so
        // setOnItemGrandsonClickListener must be called before any such tap.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if(view.getId() == R.id.more){
                    listener.more(baseViewHolder.getLayoutPosition(),position);
                }
            }
        });

        // The avatar gets no rounding transform, only the box_default placeholder and error
        // drawable.
        Glide.with(getContext()).load(item.getComment().getPhoto()).placeholder(R.drawable.box_default).error(R.drawable.box_default).into((ImageView)baseViewHolder.getView(R.id.avatar));
    }

    /**
     * Callback for taps on a reply's "more" view. It receives the comment's position in this
     * adapter and the reply's position in the nested adapter.
     */
    public interface OnItemGrandsonClickListener{
        void more(int fatherPosition,int childPosition);

    }

    public OnItemGrandsonClickListener listener;

    public void setOnItemGrandsonClickListener(OnItemGrandsonClickListener listener){
        this.listener = listener;
    }

    /**
     * Stores the flag and then rebinds every row through notifyDataSetChanged.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

}
