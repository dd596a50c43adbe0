package com.dorritro.lms.sdk.utils;

import android.content.Context;

/**
 * Stand-in for the maker's account SDK (not served): texts of the server's codes, from the app's
 * http_code* strings (a negative code n is http_code_z|n|); an unknown code reads lms_request_fail.
 */
public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text);
    }

    public static String getResString(Context context, int code) {
        String name = code < 0 ? "http_code_z" + (-code) : "http_code" + code;
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? requestFail(context) : context.getString(id);
    }

    private static String requestFail(Context context) {
        return context.getString(context.getResources().getIdentifier("lms_request_fail", "string", context.getPackageName()));
    }

    public static String getResString(Context context, String code) {
        try {
            return getResString(context, Integer.parseInt(code.trim()));
        } catch (RuntimeException e) {
            return requestFail(context);
        }
    }
}
