/*
 * Wraps one private SharedPreferences file; each getInstance makes a fresh wrapper, getters fall
 * back to the given default, and setters save in the background.
 */
package com.dorritro.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings. A missing text reads as "".
 */
public class PreUtil {
    private static final String NAME = "dorritro_pref";
    private final SharedPreferences preferences;

    private PreUtil(Context context) {
        // The application context is preferred so a wrapper built from an activity does not hold
        // that activity.
        preferences = (context.getApplicationContext() != null ? context.getApplicationContext() : context)
                .getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreUtil getInstance(Context context) {
        // Nothing is cached here; the platform returns one shared SharedPreferences per name in a
        // process, so all wrappers see the same data.
        return new PreUtil(context);
    }

    public String get(String key) {
        return preferences.getString(key, "");
    }

    public boolean get(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
