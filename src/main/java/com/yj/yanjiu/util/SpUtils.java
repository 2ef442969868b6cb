/*
 * Reads and writes each value in one private SharedPreferences file named "yanjiu", opened anew on
 * every call. Getters fall back to a default when a key was never written: 0 for uid, an empty
 * string for token, mobile and relaName, false for login and true for first. Setters use apply(),
 * so a new value is visible to reads at once while the disk write finishes in the background.
 */
package com.yj.yanjiu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values kept between runs: the logged-in account (uid, token, login flag, phone, name, IM
 * usersig), the first-run flag and the permission switches of the settings.
 */
public class SpUtils {
    private static final String NAME = "yanjiu";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getUid(Context context) {
        return sp(context).getInt("uid", 0);
    }

    public static void setUid(Context context, int uid) {
        sp(context).edit().putInt("uid", uid).apply();
    }

    public static String getToken(Context context) {
        return sp(context).getString("token", "");
    }

    public static void setToken(Context context, String token) {
        sp(context).edit().putString("token", token).apply();
    }

    public static boolean getLogin(Context context) {
        return sp(context).getBoolean("login", false);
    }

    public static void setLogin(Context context, boolean login) {
        sp(context).edit().putBoolean("login", login).apply();
    }

    public static String getMobile(Context context) {
        return sp(context).getString("mobile", "");
    }

    /**
     * Stores under "mobile", the key that getMobile reads.
     */
    public static void setMoblie(Context context, String mobile) {
        sp(context).edit().putString("mobile", mobile).apply();
    }

    /**
     * true until the user has accepted the privacy terms once.
     */
    public static boolean getFirst(Context context) {
        return sp(context).getBoolean("first", true);
    }

    public static void setFirst(Context context, boolean first) {
        sp(context).edit().putBoolean("first", first).apply();
    }

    public static String getRelaName(Context context) {
        return sp(context).getString("relaName", "");
    }

    public static void setRelaName(Context context, String name) {
        sp(context).edit().putString("relaName", name).apply();
    }

    public static void setSign(Context context, String sign) {
        sp(context).edit().putString("sign", sign).apply();
    }

    /**
     * key shares the file with uid, token, login, mobile, first, relaName and sign, so it must not
     * be one of those names or it overwrites that value.
     */
    public static void setPermission(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
