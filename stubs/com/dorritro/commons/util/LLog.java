package com.dorritro.commons.util;

import android.util.Log;

/**
 * Stand-in for the maker's commons library (not served): logging to logcat.
 */
public class LLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
