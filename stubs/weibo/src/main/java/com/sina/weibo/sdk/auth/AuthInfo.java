/*
 * Stand-in for the Weibo SDK's AuthInfo: minimal replacement of the members this app calls; not
 * the original library. The app's Weibo registration (app key, redirect URL, scope); the stand-in
 * talks to no Weibo service, so it keeps none of them.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
