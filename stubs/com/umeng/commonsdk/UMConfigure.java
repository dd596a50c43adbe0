package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK (served, but its Dalvik-only bytecode does not load on a
 * JVM; an analytics service is not rebuilt): it sends nothing.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
