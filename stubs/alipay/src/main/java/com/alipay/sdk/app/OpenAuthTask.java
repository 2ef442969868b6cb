/*
 * Stand-in for the Alipay SDK's OpenAuthTask: minimal replacement of the members this app calls;
 * not the original library. Alipay sign-in is not rebuilt: execute completes at once with result
 * code 9000 and the auth code ("auth_code" in the bundle) that the run names in the JVM system
 * property "yanjiu.alipay.authcode"; without it the result is 4000 with a message.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public class OpenAuthTask {

    public static final String AUTH_CODE_PROPERTY = "yanjiu.alipay.authcode";
    public static final int OK = 9000;
    public static final int FAILED = 4000;

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        String authCode = System.getProperty(AUTH_CODE_PROPERTY);
        Bundle bundle = new Bundle();
        if (authCode == null || authCode.isEmpty()) {
            callback.onResult(FAILED, "Alipay sign-in is not configured (" + AUTH_CODE_PROPERTY + ")", bundle);
        } else {
            bundle.putString("auth_code", authCode);
            callback.onResult(OK, "", bundle);
        }
    }
}
