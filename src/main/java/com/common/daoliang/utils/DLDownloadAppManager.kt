/*
 * Downloads APK files through the system DownloadManager, installs each one when its download
 * completes, and launches the app once the system reports the matching package as installed. A
 * single instance, built on the application context, registers two receivers when it is
 * constructed. downloadApp enqueues a request and records it in two maps. The completion receiver
 * drops the download-id entry and passes the file to DLAppUtils.installApk, and the package
 * receiver drops the package-name entry and calls DLAppUtils.backLaunchApp.
 */
package com.common.daoliang.utils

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
import android.util.Log
import android.widget.Toast
import com.blankj.utilcode.util.UriUtils
import com.common.daoliang.common.DLEvent
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.LinkedHashMap

class DLDownloadAppManager private constructor(private val mContext: Context) {

    /**
     * Maps the id returned by enqueue to the caller's task id; an entry lasts until the completion
     * broadcast for that id arrives.
     */
    private var mDownloadTaskMap: MutableMap<Long, Long> = LinkedHashMap()
    /**
     * Maps the package name passed to downloadApp to its task id, so the install receiver reacts
     * only to those packages.
     */
    private var mDownloadTaskInfoMap: MutableMap<String, Long> = LinkedHashMap()
    private val mDownloadManager: DownloadManager

    private var mDownloadReceiver: BroadcastReceiver? = null
    private var mInstallReceiver: BroadcastReceiver? = null

    companion object {
        private var sInstance: DLDownloadAppManager? = null

        /**
         * Later calls ignore their context; only the application context from the first call is
         * kept.
         */
        fun getInstance(context: Context): DLDownloadAppManager? {
            if (sInstance == null) {
                synchronized(DLDownloadAppManager::class.java) {
                    if (sInstance == null) {
                        sInstance = DLDownloadAppManager(context.applicationContext)
                    }
                }
            }
            return sInstance
        }
    }

    init {
        mDownloadManager = mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        initReceiver()
    }

    private fun initReceiver() {
        mDownloadReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (TextUtils.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE, intent.action)) {
                    val downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1
                    )
                    // The install steps below run for the completed id whether or not it was found
                    // here.
                    if (mDownloadTaskMap.containsKey(downloadId)) {
                        mDownloadTaskMap.remove(downloadId)
                    }

                    // From N on, the file is reached through DownloadManager's content Uri; a null
                    // Uri ends handling with no install and no event.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val uri =
                            mDownloadManager.getUriForDownloadedFile(downloadId) ?: return
                        val downloadFile = UriUtils.uri2File(uri)
                        Log.i("aaa", "download path = ${downloadFile.absolutePath}")

                        DLMMKVUtils.get().putString(downloadId.toString(), uri.toString())
                        DLAppUtils.installApk(uri, context)
                        EventBus.getDefault().post(DLEvent(1))
                        return
                    }

                    // Before N, the local path is read from this download's row; the cursor is
                    // closed even when the query throws.
                    val query = DownloadManager.Query()
                    query.setFilterById(downloadId)
                    var downloadString: String? = null
                    var cursor: Cursor? = null
                    try {
                        cursor = mDownloadManager.query(query)
                        if (cursor.moveToFirst()) {
                            downloadString = cursor.getString(cursor.getColumnIndex(
                                DownloadManager.COLUMN_LOCAL_FILENAME))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        cursor?.close()
                    }

                    // A missing row or a failed query leaves the path null, so nothing is stored,
                    // installed or posted.
                    if (downloadString == null) {
                        return
                    }
                    DLMMKVUtils.get().putString(downloadId.toString(), downloadString)
                    DLAppUtils.installApk(downloadString, mContext)
                    EventBus.getDefault().post(DLEvent(1))
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        mContext.registerReceiver(mDownloadReceiver, filter)
        mInstallReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.action)) {
                    // The data is a package: Uri whose scheme-specific part is the installed
                    // package name.
                    val uri = intent.data
                    val packageName = uri?.schemeSpecificPart
                    packageName?.let {
                        // 安装完成的是本管理器下载的应用时，返回启动
                        if (mDownloadTaskInfoMap.containsKey(it)) {
                            mDownloadTaskInfoMap.remove(it)
                            DLAppUtils.backLaunchApp(context,it)
                        }
                    }
                }
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        // The package scheme is required for the filter to match these data-carrying broadcasts.
        intentFilter.addDataScheme("package")
        mContext.registerReceiver(mInstallReceiver, intentFilter)

    }

    fun downloadApp(
        taskId: Long,
        packageName: String,
        appName: String?,
        des: String?,
        downloadUrl: String
    ) {
        // An installed package is launched instead, with nothing downloaded or recorded.
        if (DLAppUtils.isAppInstall(mContext, packageName)) {
            DLAppUtils.launchApp(mContext, packageName)
            return
        }

        val uri = Uri.parse(downloadUrl)
        val request = DownloadManager.Request(uri)

        // Example: a url ending in /files/game.apk with no appName gives game.apk; appName Game
        // gives Game.apk.
        val name = if (TextUtils.isEmpty(appName)) downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1) else appName!!
        val fileName = if (name.endsWith(".apk")) name else "$name.apk"
        // Downloads/<own package name> is also where the request below writes, so the existence
        // check sees earlier downloads.
        val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator + mContext.packageName
        val dirFile = File(downloadDir)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        val file = File(downloadDir + File.separator + fileName)
        Log.i("aaa", "file = ${file.absolutePath} downloadDir = $downloadDir name = $fileName")
        // An existing file is installed directly, with no enqueue and no map entries.
        if (file.exists()) {
            DLAppUtils.installApk(file.absolutePath, mContext)
            return
        }

        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            mContext.packageName + "/" + fileName
        )
        request.setDescription(if (TextUtils.isEmpty(des)) "${appName}正在下载" else des)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setMimeType("application/vnd.android.package-archive")
        request.allowScanningByMediaScanner()
        request.setVisibleInDownloadsUi(true)
        val downloadId = mDownloadManager.enqueue(request)
        mDownloadTaskMap[downloadId] = taskId
        mDownloadTaskInfoMap[packageName] = taskId
        Toast.makeText(mContext, "已进入后台下载", Toast.LENGTH_SHORT).show()
    }

    /**
     * Applies downloadApp's naming and directory rule and returns the path only if that file
     * exists; an empty url returns null even when appName is set.
     */
    fun getDownloadedApkPath(downloadUrl: String?, appName: String?): String? {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null
        }
        val name =
            if (TextUtils.isEmpty(appName)) downloadUrl!!.substring(downloadUrl.lastIndexOf("/") + 1) else appName!!
        val fileName = if (name.endsWith(".apk")) name else "$name.apk"
        val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator + mContext.packageName
        val dirFile = File(downloadDir)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        val file = File(downloadDir + File.separator + fileName)
        if (file.exists()) {
            return file.absolutePath
        }
        return null
    }

    /**
     * Scans the values because the map is keyed by download id.
     */
    fun isAppDownloading(taskId: Long): Boolean {
        return mDownloadTaskMap.containsValue(taskId)
    }

}
