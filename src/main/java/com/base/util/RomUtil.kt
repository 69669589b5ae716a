package com.base.util

import com.blankj.utilcode.util.RomUtils

object RomUtil {
    /**
     * The ROM's version name.
     */
    @JvmStatic
    fun getVersion(): String = RomUtils.getRomInfo().version ?: ""
}
