/*
 * Returns a folder path for app files. It prefers the app's external files directory and falls
 * back to a CallShow folder at the root of external storage.
 */
package com.soldafen.storage

import android.content.Context
import android.os.Environment
import java.io.File

object StorageUtils {
    fun getStoragePath(context: Context): String {
        var sbPath: File? = context.getExternalFilesDir(null)
        if (sbPath != null && sbPath.isDirectory && sbPath.exists()) {
        } else {
            sbPath?.mkdirs()
        }
        // The fallback is used when getExternalFilesDir returns null, or when that directory still
        // does not exist after mkdirs. The result of mkdirs is never checked.
        if (sbPath == null || !sbPath.exists()) {
            sbPath = File(Environment.getExternalStorageDirectory(), "CallShow")
            if (!sbPath.isDirectory || !sbPath.exists()) {
                sbPath.mkdirs()
            }
        }
        return sbPath.absolutePath
    }
}
