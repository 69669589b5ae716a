/*
 * Installs an APK, and checks for or launches other apps by package name. Every start adds
 * FLAG_ACTIVITY_NEW_TASK, so any Context can call it. backLaunchApp goes through ActivityUtils for
 * starts from the background.
 */
package com.base.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import java.io.File

object AppUtils {
    @JvmStatic
    fun installApk(uri: Uri, context: Context) {
        // The read grant lets the installer open a content uri that this app provides.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    @JvmStatic
    fun installApk(path: String, context: Context) {
        // When UriUtils gives null, nothing is installed.
        UriUtils.file2Uri(File(path))?.let { installApk(it, context) }
    }

    @JvmStatic
    fun isAppInstall(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun launchApp(context: Context, packageName: String) {
        // Null when the package is absent or has no launcher activity; in that case nothing is
        // started.
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Launches the app while this one is in the background (e.g. right after the app was installed).
     */
    @JvmStatic
    fun backLaunchApp(context: Context, packageName: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        ActivityUtils.startActivityBackstage(context, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
