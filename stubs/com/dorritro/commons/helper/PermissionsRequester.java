package com.dorritro.commons.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's commons library (not served): asks for the permissions that are not
 * granted yet, and calls back with those still missing (at once, with none, when all are granted).
 */
public class PermissionsRequester {
    private static final int REQUEST_CODE = 0x5A;
    private final Activity activity;
    private Callback callback;

    public interface Callback {
        void onRequestResult(List<String> missPermissions);
    }

    public PermissionsRequester(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void checkAndRequest(List<String> permissions) {
        List<String> missing = missing(permissions.toArray(new String[0]));
        if (missing.isEmpty()) {
            if (callback != null) callback.onRequestResult(missing);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE && callback != null) {
            callback.onRequestResult(missing(permissions));
        }
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
