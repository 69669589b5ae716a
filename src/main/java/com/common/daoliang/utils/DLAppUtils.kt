/*
 * Helpers that check for, start and install other apps through the package manager. isAppInstall
 * asks for the package info and maps a not-found error to false. Both launch methods look up the
 * target's launch intent and do nothing when there is none. The path-based installApk turns a file
 * into a content Uri and hands it to the Uri-based one, which opens the system package installer.
 */
package com.common.daoliang.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.blankj.utilcode.util.UriUtils
import java.io.File

object DLAppUtils {

    fun isAppInstall(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun launchApp(context: Context, packageName: String) {
        // NEW_TASK is added because the context may not be an activity.
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Launches the app while this one is in the background (right after it was installed): through a
     * PendingIntent, else a plain start.
     */
    fun backLaunchApp(context: Context, packageName: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE).send()
        } catch (e: PendingIntent.CanceledException) {
            context.startActivity(intent)
        }
    }

    /**
     * A file path goes through utilcode's FileProvider (authority <package>.utilcode.fileprovider).
     */
    fun installApk(path: String?, context: Context) {
        val uri = UriUtils.file2Uri(File(path ?: return)) ?: return
        installApk(uri, context)
    }

    fun installApk(uri: Uri, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
