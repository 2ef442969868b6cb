/*
 * Shows a group list through the Tencent Cloud TUIKit contact view and opens a group chat when an
 * entry is tapped. Each onResume builds a new ContactPresenter, links it both ways with the list
 * view and reloads the list, so changes made while the screen was hidden appear on return.
 */
package com.yj.yanjiu.ui.fragment;

import android.text.TextUtils;

import butterknife.BindView;

import com.kongzue.baseframework.interfaces.Layout;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;
import com.tencent.qcloud.tuikit.tuicontact.ui.view.ContactListView;
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.BFragment;

@Layout(R.layout.fragment_groupchat)
public class GroupChatFragment extends BFragment {
    @BindView(R.id.group_list)
    ContactListView groupList;
    private ContactPresenter presenter;

    @Override
    public void initView() {
        groupList.setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                // The chat title falls back from remark to nickname to id. For example, an empty
                // remark and a nickname of Team give the title Team, and if both are empty the id
                // is used.
                String chatName = contact.getId();
                if (!TextUtils.isEmpty(contact.getRemark())) {
                    chatName = contact.getRemark();
                } else if (!TextUtils.isEmpty(contact.getNickName())) {
                    chatName = contact.getNickName();
                }
                // 2: group conversation
                ContactUtils.startChatActivity(contact.getId(), 2, chatName, contact.getGroupType());
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void setEvent() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than once in initView refreshes the list every time the fragment
        // comes back to the foreground.
        loadDataSource();
    }

    public void loadDataSource() {
        // Each call replaces the previous presenter with a new one; the list view and the
        // presenter are each given a reference to the other before loading.
        presenter = new ContactPresenter();
        presenter.setFriendListListener();
        groupList.setPresenter(presenter);
        presenter.setContactListView(groupList);
        // 3: group list data source
        groupList.loadDataSource(3);
    }
}
