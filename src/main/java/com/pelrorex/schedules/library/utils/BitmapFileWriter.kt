/*
 * Writes a bitmap as a PNG into a new, uniquely named temp file under the external cache
 * directory. Returns that file, or null if the writing fails.
 */
package com.pelrorex.schedules.library.utils

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import java.io.File
import java.io.FileOutputStream

object BitmapFileWriter {
    fun writeBitmapToTempFile(fileName: String, bitmap: Bitmap, context: Context): File? {
        // Temp file creation sits outside the try, so its exceptions reach the caller instead of
        // producing null.
        val file = File.createTempFile(fileName, ".png", context.externalCacheDir)
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            return file
        } catch (x: Exception) {
            Log.e("FileUtil", "writeFile", x)
            return null
        } finally {
            out?.close()
        }
    }
}
