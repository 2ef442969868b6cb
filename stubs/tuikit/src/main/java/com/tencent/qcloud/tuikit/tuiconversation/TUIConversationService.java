/*
 * Stand-in for TUIKit's TUIConversationService: minimal replacement of the members this app calls;
 * not the original library. Keeps the presenters that listen for conversation events (none
 * arrive, as the IM service is not rebuilt).
 */
package com.tencent.qcloud.tuikit.tuiconversation;

import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter;

import java.util.ArrayList;
import java.util.List;

public class TUIConversationService {

    private static final TUIConversationService INSTANCE = new TUIConversationService();
    private final List<ConversationPresenter> listeners = new ArrayList<>();

    public static TUIConversationService getInstance() {
        return INSTANCE;
    }

    public void addConversationEventListener(ConversationPresenter presenter) {
        listeners.add(presenter);
    }

    public void removeAllConversationEventListener() {
        listeners.clear();
    }
}
