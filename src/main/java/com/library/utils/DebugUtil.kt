/*
 * Reports whether the build is debuggable and whether the test environment is selected. The
 * environment choice is stored in MMKV and is honoured only on debuggable builds. A test channel
 * forces test mode regardless of the build.
 */
package com.library.utils

import android.content.pm.ApplicationInfo
import com.base.util.MMKVUtil
import com.blankj.utilcode.util.Utils
import com.library.channel.ChannelConfig

object DebugUtil {
    private const val ENVIRONMENT_DEBUG_MODE = "key_environment_debug_mode"

    private var isDebugMode = isDebugBuild()

    /**
     * 是否 debug 版本
     */
    fun isDebug(): Boolean {
        return isDebugBuild()
    }

    /**
     * 是否 测试 环境
     * 在 debug 版本中可修改
     */
    fun isTest(): Boolean {
        // With nothing stored yet, a debuggable build defaults to the test environment.
        return (if (isDebugMode) MMKVUtil.getBool(ENVIRONMENT_DEBUG_MODE, true) else false) || ChannelConfig.isTestChannel()
    }

    /**
     * 设置调试模式
     * @param isDebug true - 开发环境 / false - 生产环境
     */
    fun setEnvironmentDebugMode(isDebug: Boolean) {
        MMKVUtil.putBool(ENVIRONMENT_DEBUG_MODE, isDebug)
    }

    private fun isDebugBuild(): Boolean {
        return try {
            val appInfo = Utils.getApp().applicationInfo
            0 != appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
        } catch (e: Exception) {
            // Any failure while reading application info counts as a non-debug build.
            false
        }

    }

}
