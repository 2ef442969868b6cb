/*
 * Stand-in for TUIKit's ContactListView: minimal replacement of the members this app calls; not
 * the original library. A list of the contacts its presenter holds, one row each (remark, else
 * nickname, else id); tapping a row calls the item listener.
 */
package com.tencent.qcloud.tuikit.tuicontact.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike TUIKit's ContactListView, which is a LinearLayout that wraps a contact list with avatars
 * and a letter index bar, this stub is itself a RecyclerView whose rows are plain text, with no
 * avatar and no index.
 */
public class ContactListView extends RecyclerView {

    private final List<ContactItemBean> data = new ArrayList<>();
    private ContactPresenter presenter;
    private OnItemClickListener listener;

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                int padding = (int) (15 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(padding, padding, padding, padding);
                row.setTextColor(Color.BLACK);
                row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                ContactItemBean contact = data.get(position);
                String name = contact.getId();
                if (!TextUtils.isEmpty(contact.getRemark())) {
                    name = contact.getRemark();
                } else if (!TextUtils.isEmpty(contact.getNickName())) {
                    name = contact.getNickName();
                }
                ((TextView) holder.itemView).setText(name);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        if (listener != null) {
                            listener.onItemClick(position, data.get(position));
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setPresenter(ContactPresenter presenter) {
        this.presenter = presenter;
    }

    public void loadDataSource(int dataSource) {
        presenter.loadDataSource(dataSource);
    }

    /**
     * Called by the presenter with the contacts to show.
     */
    public void onDataSourceChanged(List<ContactItemBean> contacts) {
        data.clear();
        data.addAll(contacts);
        getAdapter().notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }
}
