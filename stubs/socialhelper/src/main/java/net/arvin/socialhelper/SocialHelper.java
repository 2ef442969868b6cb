/*
 * Stand-in for SocialHelper (net.arvin.socialhelper): minimal replacement of the members this app
 * calls; not the original library. WeChat sign-in is not rebuilt: the stand-in completes the
 * provider's step at once and hands over the openid of the account that the run names in the JVM
 * system property "yanjiu.wx.openid".
 */
package net.arvin.socialhelper;

import android.app.Activity;

import net.arvin.socialhelper.callback.SocialLoginCallback;
import net.arvin.socialhelper.entities.ThirdInfoEntity;

public class SocialHelper {

    public static final String OPENID_PROPERTY = "yanjiu.wx.openid";

    public void loginWX(Activity activity, SocialLoginCallback callback) {
        String openId = System.getProperty(OPENID_PROPERTY);
        if (openId == null || openId.isEmpty()) {
            callback.socialError("WeChat sign-in is not configured (" + OPENID_PROPERTY + ")");
        } else {
            callback.loginSuccess(new ThirdInfoEntity(openId));
        }
    }
}
