/*
 * Stand-in for the Weibo SDK's WBAPIFactory: minimal replacement of the members this app calls;
 * not the original library. Weibo sign-in is not rebuilt: authorizing completes at once with a
 * token for the account that the run names in the JVM system property "yanjiu.weibo.uid"
 * (onError without it).
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

public class WBAPIFactory {

    public static final String UID_PROPERTY = "yanjiu.weibo.uid";

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            @Override
            public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
                listener.onInitSuccess();
            }

            @Override
            public void authorize(Activity activity, WbAuthListener listener) {
                String uid = System.getProperty(UID_PROPERTY);
                if (uid == null || uid.isEmpty()) {
                    listener.onError(new UiError(-1, "Weibo sign-in is not configured (" + UID_PROPERTY + ")"));
                } else {
                    listener.onComplete(new Oauth2AccessToken(uid));
                }
            }

            @Override
            public void authorizeClient(Activity activity, WbAuthListener listener) {
                authorize(activity, listener);
            }

            /**
             * authorize answers at once, so no result from another activity is awaited.
             */
            @Override
            public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            }
        };
    }
}
