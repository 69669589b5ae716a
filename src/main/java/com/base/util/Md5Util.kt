package com.base.util

import com.blankj.utilcode.util.EncryptUtils

object Md5Util {
    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    @JvmStatic
    fun md5(text: String): String = EncryptUtils.encryptMD5ToString(text).lowercase()
}
