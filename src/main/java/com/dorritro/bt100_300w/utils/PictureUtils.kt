/*
 * Writes a bitmap as PNG into a shared pictures subfolder.
 */
package com.dorritro.bt100_300w.utils

import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import java.io.FileOutputStream

object PictureUtils {
    /**
     * Saves the bitmap as name.png in the phone's pictures, in the BT100W folder, and answers the
     * file.
     */
    fun saveBitmap(bitmap: Bitmap, name: String): File {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BT100W")
        dir.mkdirs()
        val file = File(dir, "$name.png")
        // A name already used is overwritten; use closes the stream even when compress throws, and
        // PNG ignores the quality value.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
