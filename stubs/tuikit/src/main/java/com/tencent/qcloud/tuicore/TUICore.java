/*
 * Stand-in for TUIKit's TUICore: minimal replacement of the members this app calls; not the
 * original library. No chat screen is built: a request to open one is logged.
 */
package com.tencent.qcloud.tuicore;

import android.os.Bundle;
import android.util.Log;

public class TUICore {

    public static void startActivity(String activityName, Bundle param) {
        StringBuilder text = new StringBuilder();
        if (param != null) {
            for (String key : param.keySet()) {
                text.append(' ').append(key).append('=').append(param.get(key));
            }
        }
        Log.i("TUICore", "startActivity " + activityName + text);
    }
}
