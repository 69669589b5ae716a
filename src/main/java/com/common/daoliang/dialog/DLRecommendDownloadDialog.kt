/*
 * A full-screen dialog that fetches a recommended-app list, shows it through
 * DLRecommendDownloadAdapter, and reacts to taps by opening, installing or downloading the app.
 * onCreate builds the view, sizes the window, gets the shared DLDownloadAppManager, then starts
 * the request and tracks a show event. A successful response stores the list in mData and calls
 * updateData, which sets each item's status flags and rebuilds the adapter. While the dialog is
 * started it listens on the default EventBus, and an event with what == 1 reruns updateData so the
 * flags are recomputed.
 */
package com.common.daoliang.dialog

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialog
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.daoliang.R
import com.common.daoliang.adapter.DLRecommendDownloadAdapter
import com.common.daoliang.common.DLEvent
import com.common.daoliang.http.DLRetrofitHelper
import com.common.daoliang.http.bean.DLReportDownloadRequest
import com.common.daoliang.http.bean.HttpResult
import com.common.daoliang.http.bean.ListBean
import com.common.daoliang.http.bean.RecommendAppResponse
import com.common.daoliang.http.header.DLBaseRequestData
import com.common.daoliang.http.rx.DLGsonConsumer
import com.common.daoliang.utils.DLAppUtils
import com.common.daoliang.utils.DLDownloadAppManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import me.drakeet.support.toast.ToastCompat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 推荐下载弹层
 */
class DLRecommendDownloadDialog(private val activity: Activity) : AppCompatDialog(activity),
  DLRecommendDownloadAdapter.OnItemClickListener, View.OnClickListener {

  /**
   * Null until onCreate runs; while it is null, onItemClick does nothing after the permission
   * check.
   */
  private var mDownloadAppManager: DLDownloadAppManager? = null

  private var mEmptyView: ImageView? = null
  private var mRecyclerView: RecyclerView? = null

  private var mAdapter: DLRecommendDownloadAdapter? = null

  /**
   * Replaced only by a successful, non-empty response, and updateData derives every item's flags
   * from it.
   */
  private var mData: List<ListBean> = ArrayList()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setCanceledOnTouchOutside(true)
    setCancelable(true)
    val mView = LayoutInflater.from(activity).inflate(R.layout.dl_activity_recommend_download, null)
    setContentView(mView)
    setWindowSize()
    mDownloadAppManager = DLDownloadAppManager.getInstance(activity.applicationContext)
    mEmptyView = mView.findViewById(R.id.iv_empty_list)
    mRecyclerView = mView.findViewById(R.id.rv_recommend_list)
    mView.findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    // The request is asynchronous, and updateData is not called until it succeeds with data, so
    // the layout's own visibility stays in effect until then.
    requestData()
    trackShowEvent()
  }

  override fun onStart() {
    super.onStart()
    // Paired with unregister in onStop, so events posted while the dialog is stopped are not
    // delivered.
    EventBus.getDefault().register(this)
  }

  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
  }

  /**
   * 上报下载事件
   */
  private fun reportDownload(id: Long) {
    // Reports the item id without reading any result.
    DLRetrofitHelper.requestNoCallBack(
      "/fast-account/api/recommendApp/download",
      DLReportDownloadRequest(id)
    )
  }

  private fun requestData() {
    DLRetrofitHelper.request(
      "/fast-account/api/recommendApp/index",
      DLBaseRequestData(),
      object : DLGsonConsumer<HttpResult<RecommendAppResponse>>() {
        override fun onSuccess(data: HttpResult<RecommendAppResponse>) {
          // Only code 0 with a non-empty list replaces mData and sends exposure events; any other
          // response leaves the dialog unchanged.
          if (data.code == 0 && !data.data.recommendAppVoList.isNullOrEmpty()) {
            mData = data.data.recommendAppVoList
            updateData(true)
          }
        }

      }
    )
  }

  /**
   * A transparent background, no decor padding and MATCH_PARENT in both directions make the window
   * cover the screen, centred.
   */
  private fun setWindowSize() {
    val window = window
    window?.setBackgroundDrawableResource(android.R.color.transparent)
    window?.decorView?.setPadding(0, 0, 0, 0)
    val lp = window?.attributes
    lp?.width = WindowManager.LayoutParams.MATCH_PARENT
    lp?.height = WindowManager.LayoutParams.MATCH_PARENT
    lp?.gravity = Gravity.CENTER
    window?.attributes = lp
  }

  /**
   * On Android 10 (API 29) and later the check is skipped, because && binds tighter than ||. Below
   * that, both storage permissions must be granted; otherwise they are requested with code 0 and
   * this tap is dropped, so the user taps again after granting.
   */
  override fun onItemClick(item: ListBean, position: Int) {
    // 判断存储权限（Android 10起下载到公共目录无需存储权限）
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ActivityCompat.checkSelfPermission(
        activity,
        Manifest.permission.READ_EXTERNAL_STORAGE
      ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
        activity,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
      ) == PackageManager.PERMISSION_GRANTED
    ) {
      val pkg = item.pkg ?: ""
      val url = item.url?.trim() ?: ""
      val appName = item.appName ?: ""

      // Branches follow the adapter's icon order: downloading, installed, downloaded apk present,
      // then a new download. type records which branch ran, for the click event.
      if (mDownloadAppManager != null) {
        var type = "开始下载"
        if (mDownloadAppManager!!.isAppDownloading(item.id)) {
          type = "正在下载"
          ToastCompat.makeText(activity, item.title + type, Toast.LENGTH_SHORT).show()
        } else {
          if (DLAppUtils.isAppInstall(activity, pkg)) {
            type = "点击跳转"
            DLAppUtils.launchApp(activity, pkg)
          } else {
            if (!TextUtils.isEmpty(
                mDownloadAppManager!!.getDownloadedApkPath(
                  url,
                  item.appName
                )
              )
            ) {
              type = "开始安装"
              val apkPath =
                mDownloadAppManager!!.getDownloadedApkPath(url, item.appName)
              DLAppUtils.installApk(apkPath, activity)
            } else {
              type = "开始下载"
              // 正在下载中
              item.isDownloading = true
              mDownloadAppManager!!.downloadApp(item.id, pkg, item.appName, item.subTitle, url)
              reportDownload(item.id)
              mRecyclerView?.adapter?.notifyItemChanged(position)
            }
          }
        }
        // Sent once for each tap that passes the permission check, with the branch's type and the
        // app name, or an empty string when appName is null.
        trackClickEvent(type, appName)
      }
    } else {
      ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
    }
  }

  /**
   * Builds a JSON with state and name and sends it as a click event. The exposure helper below
   * sends the same fields under a different event name.
   */
  private fun trackClickEvent(state: String, name: String) {
    val json = JSONObject()
    try {
      json.put("Import_state", state)
      json.put("Import_name", name)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    SensorsDataAPI.sharedInstance()
      .track("CommonDaoLiang", json)
  }

  private fun trackExposureEvent(state: String, name: String) {
    val json = JSONObject()
    try {
      json.put("Import_state", state)
      json.put("Import_name", name)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    SensorsDataAPI.sharedInstance()
      .track("CommonDaoLiangExposure", json)
  }

  private fun trackShowEvent() {
    SensorsDataAPI.sharedInstance()
      .track("CommonDaoLiangShow")
  }

  /**
   * isShowExposure is true only for the first fill from requestData, so event-driven refreshes
   * recompute flags without sending exposure events. For example, an item whose app is installed
   * and whose apk is also downloaded gets only isInstalled, because the installed branch comes
   * first.
   */
  private fun updateData(isShowExposure: Boolean = false) {
    if (mData.isEmpty()) {
      // 展示空页面
      mEmptyView?.visibility = View.VISIBLE
      mRecyclerView?.visibility = View.INVISIBLE
    } else {
      mEmptyView?.visibility = View.INVISIBLE
      mRecyclerView?.visibility = View.VISIBLE
      // Each branch sets all three flags, so at most one is true for any item.
      for (item in mData) {
        val pkg = item.pkg ?: ""
        val url = item.url?.trim() ?: ""
        val appName = item.appName ?: ""
        // 是否正在下载中
        var type = ""
        if (mDownloadAppManager != null && mDownloadAppManager!!.isAppDownloading(item.id)) {
          item.isDownloading = true
          item.isInstalled = false
          item.isDownloadCompleted = false
          if (isShowExposure) {
            type = "正在下载"
          }
        } else if (DLAppUtils.isAppInstall(activity, pkg)) {
          item.isInstalled = true
          item.isDownloading = false
          item.isDownloadCompleted = false

          if (isShowExposure) {
            type = "点击跳转"
          }
        } else if (mDownloadAppManager != null && !TextUtils.isEmpty(mDownloadAppManager!!.getDownloadedApkPath(url, appName))) {
          item.isDownloadCompleted = true
          item.isInstalled = false
          item.isDownloading = false

          if (isShowExposure) {
            type = "开始安装"
          }
        } else {
          item.isDownloading = false
          item.isInstalled = false
          item.isDownloadCompleted = false
          if (isShowExposure) {
            type = "开始下载"
          }
        }

        if (isShowExposure) {
          trackExposureEvent(type, appName)
        }
      }

      // Each call builds a new adapter and layout manager instead of notifying the existing
      // adapter, so the whole list is rebound.
      mAdapter = DLRecommendDownloadAdapter(activity, mData)
      mAdapter!!.setOnItemClickListener(this)
      mRecyclerView?.layoutManager = LinearLayoutManager(activity)
      mRecyclerView?.adapter = mAdapter
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun handleMainEvent(mainEvent: DLEvent?) {
    // Null events and any other what value are ignored.
    if (mainEvent?.what == 1) {
      updateData()
    }
  }

  override fun onClick(v: View?) {
    // Only the back icon uses this listener. onCreate also lets the dialog be cancelled by
    // touching outside it or by the back key.
    if (v?.id == R.id.iv_back) {
      dismiss()
    }
  }

}
