/*
 * Stand-in for TUIKit's ContactPresenter: minimal replacement of the members this app calls; not
 * the original library. The IM service is not rebuilt, so the stand-in holds no contacts: its
 * lists are empty and the view shows none.
 */
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.ui.view.ContactListView;

import java.util.ArrayList;
import java.util.List;

public class ContactPresenter {

    private final List<ContactItemBean> contacts = new ArrayList<>();
    private ContactListView contactListView;

    /**
     * No IM events reach the stand-in, so there is no change of the friend list to listen for.
     */
    public void setFriendListListener() {
    }

    public void setContactListView(ContactListView contactListView) {
        this.contactListView = contactListView;
    }

    /**
     * Hands the view the contacts held for that list (3: the groups the user is in).
     */
    public void loadDataSource(int dataSource) {
        contactListView.onDataSourceChanged(contacts);
    }
}
