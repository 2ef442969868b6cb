package com.yj.yanjiu.util;

import android.content.Context;
import android.provider.Settings;

public class SystemUtil {

    /**
     * The device id the server ties SMS and mail codes to.
     */
    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
