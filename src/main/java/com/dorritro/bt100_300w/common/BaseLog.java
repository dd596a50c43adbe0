/*
 * Static wrappers over android.util.Log that tag every message "LDEBUG" and turn any object into
 * text with String.valueOf, so a null object logs as "null". Each call is gated by the debug
 * constant, which is true, so all messages are written. error(Exception) also logs the stack
 * trace.
 */
package com.dorritro.bt100_300w.common;

import android.util.Log;

/**
 * Describe: Log日志管理类，用于记录程序的运行情况。
 */
public class BaseLog {

    private static final String TAG = "LDEBUG";
    private static final boolean debug = true;

    public static void v(Object msg) {
        if (debug) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void d(Object msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(Object msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(Object msg) {
        if (debug) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    /**
     * A String argument resolves to this overload and is passed on unchanged.
     */
    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, msg);
        }
    }

    public static void e(Object msg) {
        if (debug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void error(Exception e) {
        if (debug) Log.e(TAG, e.getMessage(), e);
    }
}
