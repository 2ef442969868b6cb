/*
 * Stand-in for kongzue BaseFramework: minimal replacement of the members this app calls; not the
 * original library.
 */
package com.kongzue.baseframework.util;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Named values handed to the next activity. BaseActivity.jump puts the whole object into the
 * Intent as a Serializable extra, so every value must be Serializable as well.
 */
public class JumpParameter implements Serializable {

    private final HashMap<String, Object> map = new HashMap<>();

    public JumpParameter put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Object get(String key) {
        return map.get(key);
    }

    /**
     * 0 when the key is absent or holds no number.
     */
    public int getInt(String key) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * null when the key is absent.
     */
    public String getString(String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * false when the key is absent.
     */
    public boolean getBoolean(String key) {
        Object value = map.get(key);
        return value instanceof Boolean && (Boolean) value;
    }
}
