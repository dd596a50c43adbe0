package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the JPush SDK (not served; a push service is not rebuilt): init hands out a local
 * registration id, and no message ever arrives.
 */
public class JPushInterface {
    private static String registrationId = "";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        }
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }
}
