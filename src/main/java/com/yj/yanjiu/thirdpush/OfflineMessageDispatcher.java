package com.yj.yanjiu.thirdpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuichat.bean.OfflineMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offline push messages that start the app: the launch intent of a tapped notification carries the
 * chat in the extra "ext", a JSON object {"chatType": 1 or 2, "sender": chat id, "nickname": name}.
 */
public class OfflineMessageDispatcher {

    /**
     * The chat of the message in the intent, or null when the intent carries none.
     */
    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        String ext = extras.getString("ext");
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(ext);
            OfflineMessageBean bean = new OfflineMessageBean();
            bean.chatType = json.optInt("chatType", V2TIMConversation.V2TIM_C2C);
            bean.sender = json.optString("sender");
            bean.nickname = json.optString("nickname");
            return TextUtils.isEmpty(bean.sender) ? null : bean;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Opens the chat the message belongs to (chatType 2: group chat, else one-to-one).
     */
    public static void redirect(OfflineMessageBean bean) {
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", bean.chatType);
        bundle.putString("chatId", bean.sender);
        bundle.putString("chatName", bean.nickname);
        if (bean.chatType == V2TIMConversation.V2TIM_GROUP) {
            TUICore.startActivity("TUIGroupChatActivity", bundle);
        } else {
            TUICore.startActivity("TUIC2CChatActivity", bundle);
        }
    }
}
