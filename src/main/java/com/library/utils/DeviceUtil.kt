package com.library.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.Locale

/**
 * Device and app facts for the request headers and analytics.
 */
object DeviceUtil {

    /**
     * The Android ID, or "" when the system has none.
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getSystemLanguage(): String = Locale.getDefault().language

    /**
     * Screen size in pixels, as "width*height".
     */
    fun getPhoneResolution(context: Context): String =
        context.resources.displayMetrics.let { "${it.widthPixels}*${it.heightPixels}" }

    fun getSystemVersion(): String = Build.VERSION.RELEASE ?: ""

    fun getSystemModel(): String = Build.MODEL ?: ""

    fun getDeviceBrand(): String = Build.BRAND ?: ""

    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
