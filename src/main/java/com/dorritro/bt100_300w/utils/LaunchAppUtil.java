/*
 * Opens a market page for the running package from the application context.
 */
package com.dorritro.bt100_300w.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dorritro.bt100_300w.MainApp;

public class LaunchAppUtil {
    /**
     * Opens the app's page in the phone's app store.
     */
    public static void launchAppDetail() {
        // NEW_TASK is required because this context is not an activity; when no app handles the
        // intent, startActivity throws and the catch only logs it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainApp.getContext().getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            MainApp.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
