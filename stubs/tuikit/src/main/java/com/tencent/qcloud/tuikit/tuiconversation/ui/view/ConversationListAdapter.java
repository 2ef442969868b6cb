/*
 * Stand-in for the app's modified TUIKit ConversationListAdapter: minimal replacement of the
 * members this app calls; not the original library. One row (the title) per conversation of its
 * data source; tapping a row calls the list's item listener.
 */
package com.tencent.qcloud.tuikit.tuiconversation.ui.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row shows only the conversation's title as black text with 15 dp padding, unlike TUIKit's
 * adapter, which also draws the avatar and last message.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ConversationInfo> mDataSource = new ArrayList<>();
    private final ConversationListLayout listLayout;

    public ConversationListAdapter(ConversationListLayout listLayout) {
        this.listLayout = listLayout;
    }

    public List<ConversationInfo> getmDataSource() {
        return mDataSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int padding = (int) (15 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(Color.BLACK);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mDataSource.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (listLayout.getOnItemClickListener() != null) {
                    listLayout.getOnItemClickListener().onItemClick(v, position, mDataSource.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }
}
