/*
 * Shows an update dialog for a new app version and passes download broadcasts on to it.
 * checkUpdate first registers a receiver on the application context, then builds and shows an
 * AppUpdateDialog, which it keeps in a shared field. AppUpdateReceiver reads progress and pause
 * broadcasts and hands them to the stored listener and to the dialog held in that field.
 */
package com.soldafen

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.soldafen.widget.AppUpdateDialog

object AppUpdateManager {

    const val ACTION_DOWNLOAD_PROGRESS = "com.updatesdk.action.DOWNLOAD_PROGRESS"

    const val ACTION_DOWNLOAD_PAUSE = "com.updatesdk.action.DOWNLOAD_PAUSE"

    const val EXTRA_DOWNLOAD_URL = "download_url"

    const val DOWNLOAD_TITLE = "download_title"

    const val DOWNLOAD_ICON = "download_icon"

    const val EXTRA_PROGRESS = "progress"

    const val EXTRA_FILE_PATH = "file_path"

    const val FORCE_UPDATE = "force_update"

    const val DOWNLOAD_TASK_ID: String = "download_task_id"

    private var mAppUpdateDialog: AppUpdateDialog? = null

    private var mAppUpdateListener: AppUpdateListener? = null

    /**
     * Holds the application context the receiver was registered on, so registerBroadcast can tell
     * whether registration already happened.
     */
    private var mReceiverContext: Context? = null

    class AppUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_DOWNLOAD_PROGRESS -> {
                    // A progress broadcast without the extra is reported as 0f.
                    val progress = intent.getFloatExtra(EXTRA_PROGRESS, 0f)
                    mAppUpdateListener?.onProgress(progress)
                    // Only the dialog stored by the latest showUpdateDialog call gets updates,
                    // because each call replaces the field.
                    mAppUpdateDialog?.updateProgress(progress)
                }

                ACTION_DOWNLOAD_PAUSE -> {
                    mAppUpdateDialog?.onDownloadPause()
                }

                else -> {

                }
            }

        }
    }

    interface AppUpdateListener {
        fun onProgress(progress: Float)
    }

    /**
     * One receiver for the application, on its context: it hands each broadcast to the current
     * dialog, so a later check or a finished activity needs no other.
     */
    private fun registerBroadcast(context: Context) {
        // Activities of one app share one application context, so a second checkUpdate from any
        // activity returns here without adding a receiver.
        if (mReceiverContext === context.applicationContext) return
        val filter = IntentFilter().apply {
            addAction(ACTION_DOWNLOAD_PROGRESS)
            addAction(ACTION_DOWNLOAD_PAUSE)
        }
        // The context is recorded before registerReceiver runs, so if that call throws, later
        // calls still return early and register nothing.
        mReceiverContext = context.applicationContext
        context.applicationContext.registerReceiver(AppUpdateReceiver(), filter)
    }

    @JvmOverloads
    private fun showUpdateDialog(
        activity: Activity,
        icon: Int,
        title: String,
        versionName: String,
        description: String,
        downUrl: String,
        forceUpdate: Int,
        layoutId: Int = 0
    ) {

        try {
            // This overwrites any earlier dialog, so that dialog stops getting progress and pause
            // events.
            mAppUpdateDialog =
                AppUpdateDialog(
                    activity,
                    icon,
                    title,
                    versionName,
                    description,
                    downUrl,
                    forceUpdate,
                    layoutId
                )
            mAppUpdateDialog?.show()

        } catch (e: Exception) {
            // Failures are only printed. If the constructor throws, the field keeps the previous
            // dialog; if show throws, it keeps the new one.
            e.printStackTrace()
        }
    }

    /**
     * 检查更新
     *
     * @param versionName 版本名称
     * @param description 更新描述
     * @param downUrl 下载地址
     * @param forceUpdate 是否强制更新
     */
    @JvmOverloads
    fun checkUpdate(
        activity: Activity,
        icon: Int,
        title: String,
        versionName: String,
        description: String,
        downUrl: String,
        forceUpdate: Int,
        layoutId: Int = 0
    ) {
        // The receiver is registered before the dialog is assigned, so a broadcast arriving in
        // between goes to the previous dialog, if any.
        registerBroadcast(activity)
        showUpdateDialog(
            activity,
            icon,
            title,
            versionName,
            description,
            downUrl,
            forceUpdate,
            layoutId
        )
    }
}
