/*
 * Stand-in for the app's modified TUIKit ConversationPresenter: minimal replacement of the members
 * this app calls; not the original library. It lists the conversations that TUIConversationService
 * keeps (the chats the app opened), those of its kind, and reports the group and person counts.
 */
package com.tencent.qcloud.tuikit.tuiconversation.presenter;

import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationListAdapter;

import java.util.List;

public class ConversationPresenter {

    private final boolean isGroup;
    private ConversationListAdapter adapter;
    private TotalMsg totalMsg;
    private upDate upDateListener;

    /**
     * @param isGroup true: the group conversations, false: the one-to-one ones
     */
    public ConversationPresenter(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setConversationListener() {
        TUIConversationService.getInstance().addConversationEventListener(this);
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Puts the kept conversations of this presenter's kind into the adapter, then reports the
     * counts and asks the list to go to the top.
     */
    public void loadConversation() {
        adapter.getmDataSource().clear();
        for (ConversationInfo info : TUIConversationService.getInstance().getConversations()) {
            if (info.isGroup() == isGroup) {
                adapter.getmDataSource().add(info);
            }
        }
        adapter.notifyDataSetChanged();
        reportTotals();
        if (upDateListener != null) {
            upDateListener.goTop();
        }
    }

    /**
     * The counts are reported at once, and again after each load.
     */
    public void setTotalMsg(TotalMsg totalMsg) {
        this.totalMsg = totalMsg;
        reportTotals();
    }

    public void setUpDateListener(upDate upDateListener) {
        this.upDateListener = upDateListener;
    }

    private void reportTotals() {
        if (totalMsg == null) {
            return;
        }
        List<ConversationInfo> conversations = TUIConversationService.getInstance().getConversations();
        int groups = 0;
        for (ConversationInfo info : conversations) {
            if (info.isGroup()) {
                groups++;
            }
        }
        totalMsg.groupCount(groups);
        totalMsg.personCount(conversations.size() - groups);
    }

    public interface TotalMsg {
        void groupCount(int i);

        void personCount(int i);
    }

    public interface upDate {
        void goTop();
    }
}
