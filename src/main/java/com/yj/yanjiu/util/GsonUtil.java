/*
 * Turns any object into a JSON string, using a new Gson on each call.
 */
package com.yj.yanjiu.util;

import com.google.gson.Gson;

public class GsonUtil {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
