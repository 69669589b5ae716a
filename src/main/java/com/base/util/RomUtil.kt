package com.base.util

import android.os.Build

object RomUtil {
    private val ROM_VERSION_PROPERTIES = arrayOf(
        "ro.miui.ui.version.name", "ro.build.version.emui", "ro.build.version.opporom",
        "ro.vivo.os.version", "ro.build.display.id"
    )

    /**
     * The ROM's own version name from the system properties, else the build's display id.
     */
    @JvmStatic
    fun getVersion(): String {
        for (key in ROM_VERSION_PROPERTIES) {
            val value = systemProperty(key)
            if (!value.isNullOrEmpty()) return value
        }
        return Build.DISPLAY ?: ""
    }

    private fun systemProperty(key: String): String? = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String?
    } catch (e: Exception) {
        null
    }
}
