/*
 * Stand-in for TUIKit's TUIConversationService: minimal replacement of the members this app calls;
 * not the original library. Keeps the conversations of the chats that the app opened (until IM
 * logout) and the presenters that listen for them; a new conversation has them load their lists.
 */
package com.tencent.qcloud.tuikit.tuiconversation;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter;

import java.util.ArrayList;
import java.util.List;

public class TUIConversationService {

    private static final TUIConversationService INSTANCE = new TUIConversationService();
    private final List<ConversationPresenter> listeners = new ArrayList<>();
    private final List<ConversationInfo> conversations = new ArrayList<>();

    public static TUIConversationService getInstance() {
        return INSTANCE;
    }

    public void addConversationEventListener(ConversationPresenter presenter) {
        listeners.add(presenter);
    }

    public void removeAllConversationEventListener() {
        listeners.clear();
    }

    public List<ConversationInfo> getConversations() {
        return conversations;
    }

    /**
     * Keeps the conversation once per id (a one-to-one and a group chat may share an id).
     */
    public void addConversation(ConversationInfo info) {
        for (ConversationInfo kept : conversations) {
            if (kept.getId().equals(info.getId()) && kept.isGroup() == info.isGroup()) {
                return;
            }
        }
        conversations.add(info);
        for (ConversationPresenter presenter : listeners) {
            presenter.loadConversation();
        }
    }
}
