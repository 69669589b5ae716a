/*
 * Downloads APKs with the system DownloadManager, starts their installation and posts a
 * DownloadTaskEvent on EventBus at each stage. downloadApp launches an installed package, installs
 * an APK already present in the app's Downloads folder, or enqueues a download. After enqueueing,
 * it records the download id and the package name against the caller's task id. Two receivers,
 * registered at construction, consume those records: on download completion they start
 * installation, and on package install they post code 3 and open the app. getInstance shares one
 * instance bound to the application context.
 */
package com.library.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.widget.Toast
import com.base.event.DownloadTaskEvent
import com.base.util.AppUtils
import java.io.File
import java.util.LinkedHashMap
import org.greenrobot.eventbus.EventBus

class DownloadAppManager private constructor(private val mContext: Context) {
    private var mDownloadReceiver: BroadcastReceiver? = null
    private var mInstallReceiver: BroadcastReceiver? = null
    /**
     * Maps download ids to task ids from enqueue until the completion broadcast; isAppDownloading
     * reads it.
     */
    private val mDownloadTaskMap = LinkedHashMap<Long, Int>()
    /**
     * Maps package names to task ids until the install broadcast for that package arrives.
     */
    private val mDownloadTaskInfoMap = LinkedHashMap<String, Int>()
    private val mDownloadManager: DownloadManager

    init {
        mDownloadManager = mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        initReceiver()
    }

    /**
     * 注册下载完成与应用安装的广播
     */
    private fun initReceiver() {
        mDownloadReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (TextUtils.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE, action)) {
                    val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                    // Code 2 is posted only for ids enqueued here; removing the entry makes
                    // isAppDownloading false for that task.
                    if (mDownloadTaskMap.containsKey(downloadId)) {
                        EventBus.getDefault().post(DownloadTaskEvent(2, mDownloadTaskMap[downloadId]))
                        mDownloadTaskMap.remove(downloadId)
                    }
                    // From Android N the download's content URI is passed to the installer; older
                    // versions look up the local file path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val uri = mDownloadManager.getUriForDownloadedFile(downloadId)
                        if (uri != null) {
                            AppUtils.installApk(uri, context)
                        }
                    } else {
                        //从下载管理器中查询下载文件的本地路径
                        val query = DownloadManager.Query()
                        query.setFilterById(downloadId)
                        var cursor: Cursor? = null
                        var uriString: String? = null
                        try {
                            cursor = mDownloadManager.query(query)
                            // An empty cursor leaves uriString null, so nothing is installed.
                            if (cursor!!.moveToFirst()) {
                                uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            cursor?.close()
                        }

                        if (uriString != null) {
                            AppUtils.installApk(uriString, mContext)
                        }
                    }
                }
            }
        }

        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        mContext.registerReceiver(mDownloadReceiver, intentFilter)

        mInstallReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, action)) {
                    val uri = intent.data
                    val packageName = uri?.schemeSpecificPart
                    // Only packages requested through downloadApp are handled; the package name is
                    // the scheme-specific part of the package: URI.
                    if (packageName != null && mDownloadTaskInfoMap.containsKey(packageName)) {
                        EventBus.getDefault().post(DownloadTaskEvent(3, mDownloadTaskInfoMap[packageName]))
                        mDownloadTaskInfoMap.remove(packageName)
                        AppUtils.backLaunchApp(context, packageName)


                    }
                }
            }
        }
        val infoFilter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
        // Package-added broadcasts carry a package: data URI, so the filter needs this scheme to
        // match them.
        infoFilter.addDataScheme("package")
        mContext.registerReceiver(mInstallReceiver, infoFilter)
    }


    fun downloadApp(taskId: Int, packageName: String, appName: String?, des: String?, downloadUrl: String) {

        // An installed package is opened and reported as code 3 with no download.
        if (AppUtils.isAppInstall(mContext, packageName)) {
            AppUtils.launchApp(mContext, packageName)
            EventBus.getDefault().post(DownloadTaskEvent(3, taskId))
            return
        }

        val uri = Uri.parse(downloadUrl)
        val request = DownloadManager.Request(uri)

        // 获取下载文件名
        var downloadFilePath: String?
        var downloadFileName: String
        // With no app name, the URL's last path segment is used, so ".../game.apk" gives
        // "game.apk". A missing ".apk" is appended, so "Game" becomes "Game.apk".
        downloadFileName = if (TextUtils.isEmpty(appName)) downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1) else appName!!
        if (!downloadFileName.endsWith(".apk")) {
            downloadFileName += ".apk"
        }
        // This is the same folder the request targets below, so an earlier finished download is
        // found here.
        downloadFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator + mContext.packageName
        val dir = File(downloadFilePath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // 若存在，则跳转安装
        val apkFile = File(downloadFilePath + File.separator + downloadFileName)
        // An existing file counts as downloaded: code 2 is posted and installation starts without
        // a DownloadManager entry.
        if (apkFile.exists()) {
            EventBus.getDefault().post(DownloadTaskEvent(2, taskId))
            AppUtils.installApk(apkFile.absolutePath, mContext)
        } else {
            // 不存在，则下载apk
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mContext.packageName + File.separator + downloadFileName)
            request.setDescription(if (TextUtils.isEmpty(des)) appName + "新版本下载" else des)
            // 设置在通知栏上显示与隐藏
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setMimeType("application/vnd.android.package-archive")

            request.allowScanningByMediaScanner()
            // 设置该条下载任务处于download UI中
            request.setVisibleInDownloadsUi(true)

            // 使用DownloadManager中的队列将DownloadManager.Request放入
            val downloadId = mDownloadManager.enqueue(request)
            // Both maps are filled only once enqueue returns the id that the completion broadcast
            // will carry.
            mDownloadTaskMap[downloadId] = taskId
            mDownloadTaskInfoMap[packageName] = taskId

            Toast.makeText(mContext, "已进入后台下载", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 是否正在下载
     * @param taskId
     */
    fun isAppDownloading(taskId: Int): Boolean = mDownloadTaskMap.containsValue(taskId)


    companion object {

        private var sInstance: DownloadAppManager? = null

        // Double-checked creation yields one instance; storing the application context avoids
        // holding a passed Activity.
        fun getInstance(context: Context): DownloadAppManager? {
            if (sInstance == null) {
                synchronized(DownloadAppManager::class.java) {
                    if (sInstance == null) {
                        sInstance = DownloadAppManager(context.applicationContext)
                    }
                }
            }
            return sInstance
        }
    }
}
