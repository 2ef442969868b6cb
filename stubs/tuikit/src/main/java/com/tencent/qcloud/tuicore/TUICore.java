/*
 * Stand-in for TUIKit's TUICore: minimal replacement of the members this app calls; not the
 * original library. No chat screen is built: a request to open one is logged, and the chat is
 * kept as a conversation of TUIConversationService.
 */
package com.tencent.qcloud.tuicore;

import android.os.Bundle;
import android.util.Log;

import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

public class TUICore {

    public static void startActivity(String activityName, Bundle param) {
        StringBuilder text = new StringBuilder();
        if (param != null) {
            for (String key : param.keySet()) {
                text.append(' ').append(key).append('=').append(param.get(key));
            }
        }
        Log.i("TUICore", "startActivity " + activityName + text);
        if ("TUIGroupChatActivity".equals(activityName) || "TUIC2CChatActivity".equals(activityName)) {
            TUIConversationService.getInstance().addConversation(new ConversationInfo(param.getString("chatId"),
                    param.getString("chatName"), param.getInt("chatType") == 2, param.getString("groupType")));
        }
    }
}
