/*
 * Stand-in for JPush's JPushInterface: minimal replacement of the members this app calls; not the
 * original library. Push is not rebuilt: the alias is kept in the SharedPreferences file
 * "jpush_stand_in" (key "alias"); an empty alias clears it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    public static void init(Context context) {
        Log.i(TAG, "init: push service stand-in, no messages are delivered");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        if (alias == null || alias.isEmpty()) {
            context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).edit().remove("alias").apply();
        } else {
            context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        }
        Log.i(TAG, "setAlias " + sequence + ": " + alias);
    }
}
