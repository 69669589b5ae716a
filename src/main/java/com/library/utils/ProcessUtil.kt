/*
 * Reports the current process name, either through the ad SDK's AppUtils or by calling
 * ActivityThread.currentProcessName through reflection. isMainProcess compares that name with the
 * package name.
 */
package com.library.utils

import android.app.Application
import android.content.Context
import com.obraren.sceneadsdk.base.utils.device.AppUtils

object ProcessUtil {
    var processName: String = ""

    fun getCurProcessName(context: Context): String {
        return AppUtils.getCurProcessName(context)
    }

    fun isMainProcess(context: Context): Boolean {
        return getCurProcessName(context) == context.packageName
    }

    fun getCurrentProcessNameByActivityThread(): String {
        // processName is reset first, so a reflection failure or a non-String result returns an
        // empty string.
        processName = ""
        try {
            val declaredMethod =
                Class.forName(
                    "android.app.ActivityThread",
                    false,
                    Application::class.java.classLoader
                )
                    .getDeclaredMethod("currentProcessName")
            declaredMethod.isAccessible = true
            val result = declaredMethod.invoke(null)
            if (result is String) {
                processName = result
            }
        } catch (e: Throwable) {
        }
        return processName
    }
}
