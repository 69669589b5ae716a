package com.library.utils

import android.content.Context
import com.blankj.utilcode.util.NotificationUtils

object NotificationsUtils {
    /**
     * Whether the user lets the app post notifications.
     */
    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean = NotificationUtils.areNotificationsEnabled()
}
