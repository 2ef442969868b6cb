/*
 * Stand-in for TUIKit's ConversationLayoutSetting: minimal replacement of the members this app
 * calls; not the original library.
 */
package com.tencent.qcloud.tuikit.tuiconversation.setting;

import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationLayout;

public class ConversationLayoutSetting {

    /**
     * The stand-in's rows have one plain look, so there is nothing to customise.
     */
    public static void customizeConversation(ConversationLayout layout) {
    }
}
