/*
 * Builds Uris for packaged resources and local files, and tests whether a string is an http or
 * https URL; both Uri builders take the package name from AppCore.
 */
package com.base.util

import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.base.AppCore
import java.io.File

/**
 * Uri工具类
 */
object UriUtils {

    /**
     * resources资源文件Uri
     *
     * @param resPath resPath
     * @return Uri
     */
    fun res2Uri(resPath: String): Uri {
        return Uri.parse("android.resource://${AppCore.appContext.packageName}/$resPath")
    }

    /**
     * file路径uri
     *
     * @param file file
     * @return Uri
     */
    fun file2Uri(file: File): Uri? {
        // From API 24 a FileProvider content Uri is returned, using an authority derived from the
        // package name; older versions get a plain file Uri.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val authority = AppCore.context().packageName + ".UtilCore.FileProvider"
            FileProvider.getUriForFile(AppCore.context(), authority, file)
        } else {
            Uri.fromFile(file)
        }
    }

    fun isHttpUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        return url.startsWith("http://") || url.startsWith("https://")
    }
}
