/*
 * ScreenShotUtils fills fileUri and ShareTool reads it; it stays null until a shot is written.
 */
package com.dorritro.bt100_300w.utils;

import android.net.Uri;

/**
 * Where a screenshot of a result was written.
 */
public class ScreenBean {
    private Uri fileUri;

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }
}
