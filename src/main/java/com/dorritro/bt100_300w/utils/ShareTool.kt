/*
 * Wraps the Uri a ScreenBean holds in a PNG send intent, opens the chooser and reports the outcome
 * through a ShareListener.
 */
package com.dorritro.bt100_300w.utils

import android.app.Activity
import android.content.Intent

object ShareTool {
    /**
     * Opens the system share sheet for the screenshot of the bean.
     */
    fun shareImgSystem(bean: ScreenBean, activity: Activity, listener: ShareListener) {
        val uri = bean.fileUri
        // No chooser opens without a written shot; the listener gets onError instead.
        if (uri == null) {
            listener.onError(0, IllegalStateException("no screenshot"))
            return
        }
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activity.startActivity(Intent.createChooser(send, null))
            // Runs as soon as the chooser starts, not when the user finishes sharing.
            listener.onComplete()
        } catch (e: Exception) {
            listener.onError(0, e)
        }
    }
}
