/*
 * Stores per-scene permission-request timestamps in MMKV and allows a new request only when more
 * than one day (86,400,000 ms) has passed since the last saved one.
 */
package com.library.channel

import com.base.util.MMKVUtil

object PermissionConfig {
    private const val DAY_MILLIS = 1000 * 60 * 60 * 24L

    // 保存申请权限时间
    fun saveAskPermissionTime(permissionScene: String) {
        MMKVUtil.putLong(permissionScene, System.currentTimeMillis())
    }

    // 读取申请权限时间
    private fun loadAskPermissionTime(permissionScene: String) = MMKVUtil.getLong(permissionScene)

    // 判断权限间隔是否有效，即是否已超过 1 天
    fun isPermissionIntervalValid(permissionScene: String) = System.currentTimeMillis() - loadAskPermissionTime(permissionScene) > DAY_MILLIS
}
