package com.base.imageloader.core

import android.net.Uri
import java.io.File

/**
 * Where an image comes from: a url, a file, a uri, a resource id (0 is none) or a local path.
 */
class ImageUrl {
    var url: String? = null
    var file: File? = null
    var uri: Uri? = null
    var resourceId: Int = 0
    var localPath: String? = null

    companion object {
        @JvmStatic
        fun buildUrl(url: String?): ImageUrl = ImageUrl().also { it.url = url }
    }
}
