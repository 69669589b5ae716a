/*
 * Runs the update flow in one dialog. The constructor fills the views and wires the buttons. The
 * update button starts a download, and its progress, completion or failure is broadcast only
 * inside this app's package. updateProgress and onDownloadPause are the hooks that show those
 * broadcasts in the dialog. The file is always written to update.apk under the storage path.
 */
package com.soldafen.widget

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.base.util.AppUtils
import com.library.R
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.soldafen.AppUpdateManager
import com.soldafen.storage.StorageUtils
import java.io.File

/**
 * The new-version dialog: the app's icon, name, new version and what changed. Update downloads the APK, telling
 * AppUpdateManager's receiver the progress (or a pause, when the download fails), and installs it when done. A
 * forced update can't be closed.
 */
class AppUpdateDialog(
    private val activity: Activity,
    icon: Int,
    title: String,
    versionName: String,
    description: String,
    private val downUrl: String,
    forceUpdate: Int,
    layoutId: Int
) : Dialog(activity) {
    private val progressBar: ProgressBar
    private val btnUpdate: TextView

    init {
        // A layoutId of 0 falls back to the library's default layout. A custom layout must still
        // contain every view id looked up below, or findViewById returns null and the dialog
        // crashes here.
        setContentView(if (layoutId != 0) layoutId else R.layout.dialog_custom_update_layout)
        // Only the value 1 forces the update; any other value leaves the dialog closable.
        val isForce = forceUpdate == 1
        setCancelable(!isForce)
        findViewById<ImageView>(R.id.iv_update_icon).setImageResource(icon)
        findViewById<TextView>(R.id.tv_update_title).text = title
        findViewById<TextView>(R.id.tv_update_version).text = versionName
        findViewById<TextView>(R.id.tv_update_desc).text = description
        progressBar = findViewById(R.id.pb_update_progress)
        btnUpdate = findViewById(R.id.tv_update_confirm)
        btnUpdate.setOnClickListener { startDownload() }
        findViewById<View>(R.id.tv_update_cancel).apply {
            visibility = if (isForce) View.GONE else View.VISIBLE
            setOnClickListener { dismiss() }
        }
    }

    private fun startDownload() {
        // Disabling the button stops repeated taps from starting a second download of the same
        // file; onDownloadPause enables it again.
        btnUpdate.isEnabled = false
        val path = File(StorageUtils.getStoragePath(activity), "update.apk").absolutePath
        FileDownloader.getImpl().create(downUrl).setPath(path).setListener(object : FileDownloadSampleListener() {
            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                // An unknown total (0 or less) sends nothing. Otherwise, for example, 5,242,880 of
                // 20,971,520 bytes sends 25.0.
                if (totalBytes > 0) send(AppUpdateManager.ACTION_DOWNLOAD_PROGRESS, soFarBytes * 100f / totalBytes)
            }

            override fun completed(task: BaseDownloadTask) {
                // Completion always reports 100 before the install starts.
                send(AppUpdateManager.ACTION_DOWNLOAD_PROGRESS, 100f)
                AppUtils.installApk(task.targetFilePath, activity)
            }

            override fun error(task: BaseDownloadTask, e: Throwable) {
                // A failure is broadcast as a pause with progress 0.
                send(AppUpdateManager.ACTION_DOWNLOAD_PAUSE, 0f)
            }
        }).start()
    }

    private fun send(action: String, progress: Float) {
        // setPackage limits delivery to receivers inside this app.
        activity.sendBroadcast(Intent(action).setPackage(activity.packageName)
            .putExtra(AppUpdateManager.EXTRA_PROGRESS, progress))
    }

    fun updateProgress(progress: Float) {
        progressBar.visibility = View.VISIBLE
        // Progress is truncated, so 99.8 shows as 99 until completion sends 100.
        progressBar.progress = progress.toInt()
        btnUpdate.text = activity.getString(R.string.update_progress, progress.toInt())
    }

    fun onDownloadPause() {
        btnUpdate.isEnabled = true
        btnUpdate.setText(R.string.update_retry)
    }
}
