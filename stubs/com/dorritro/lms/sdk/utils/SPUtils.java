package com.dorritro.lms.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's account SDK (not served): its key-value settings. A missing key reads
 * as the text "null".
 */
public class SPUtils {
    private final SharedPreferences preferences;

    private SPUtils(Context context) {
        preferences = (context.getApplicationContext() != null ? context.getApplicationContext() : context)
                .getSharedPreferences("lms_sdk", Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context) {
        return new SPUtils(context);
    }

    public Object get(String key) {
        Object value = preferences.getAll().get(key);
        return value == null ? "null" : value;
    }

    public Object get(String key, Object defValue) {
        Object value = preferences.getAll().get(key);
        return value == null ? defValue : value;
    }

    /**
     * Types other than Boolean, Integer and Long, Float among them, are stored as text, so a later
     * get returns a String.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
