/*
 * Builds a feedback footer from AppUtil, Build and the tester facts PreUtil stored.
 */
package com.dorritro.bt100_300w.utils;

import android.content.Context;
import android.os.Build;

import com.dorritro.framework.AppUtil;
import com.dorritro.framework.PreUtil;

public class StringUtil {
    /**
     * The device and app facts appended to a feedback text.
     */
    public static String getLogInfo(Context context) {
        // Two leading line breaks set the block apart from the user's text; an absent SN or
        // version shows empty, since PreUtil.get returns "" then.
        return "\n\n" + "App: " + AppUtil.getVersionName(context) + " (" + AppUtil.getVersionCode(context) + ")"
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + "\nPhone: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nDevice SN: " + PreUtil.getInstance(context).get(Constants.DEVICE_SN)
                + "\nDevice version: " + PreUtil.getInstance(context).get(Constants.DEVICE_VERSION);
    }
}
