/*
 * Stand-in for TUIKit's TUILogin: minimal replacement of the members this app calls; not the
 * original library. The IM service is not rebuilt: init, login and logout succeed at once; logout
 * drops the conversations kept for the account.
 */
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;

public class TUILogin {

    private static final String TAG = "TUILogin";
    private static String loginUser;

    /**
     * @param config   the IM SDK configuration; the app passes null
     * @param listener the IM SDK listener; the app passes null
     */
    public static void init(Context context, int sdkAppId, Object config, Object listener) {
        Log.i(TAG, "init " + sdkAppId);
    }

    public static void login(String userId, String userSig, V2TIMCallback callback) {
        loginUser = userId;
        Log.i(TAG, "login " + userId);
        callback.onSuccess();
    }

    public static void logout(V2TIMCallback callback) {
        Log.i(TAG, "logout " + loginUser);
        loginUser = null;
        TUIConversationService.getInstance().getConversations().clear();
        callback.onSuccess();
    }

    public static void unInit() {
        Log.i(TAG, "unInit");
        loginUser = null;
    }
}
