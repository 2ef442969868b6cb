package com.yj.yanjiu.ui.im;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tuicore.TUILogin;

/**
 * IM login and logout of the signed-in account, through TUIKit's TUILogin.
 */
public class TUIUtils {

    public static void login(String userId, String userSig, V2TIMCallback callback) {
        TUILogin.login(userId, userSig, callback);
    }

    public static void logout(V2TIMCallback callback) {
        TUILogin.logout(callback);
    }

    public static void unInit() {
        TUILogin.unInit();
    }
}
