/*
 * Shows a short toast from either a literal text or a string resource id; the two overloads differ
 * only there.
 */
package com.dorritro.bt100_300w.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showText(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
