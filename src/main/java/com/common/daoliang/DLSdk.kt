/*
 * Holds process-wide settings that only init writes and anyone may read, and opens the
 * recommend-download dialog. Callers must run init before reading the fields or showing the
 * dialog, because every field is null or false until then.
 */
package com.common.daoliang

import android.app.Activity
import android.app.Application

import com.common.daoliang.dialog.DLRecommendDownloadDialog
import com.common.daoliang.utils.DLMMKVUtils

object DLSdk{

    var application: Application? = null
        private set

    /**
     * 平台信息
     */
    var channelId: String? = null
        private set

    var prdId: String? = null
        private set

    var userType: String? = null
        private set

    /**
     * 是否是测试模式
     */
    var isTestMode = false
        private set

    /**
     * Stores every argument first and then initializes MMKV with the same Application. Calling it
     * again overwrites all values.
     */
    fun init(context: Application, channelId: String, prdId: String, userType: String, isTestMode: Boolean) {
        application = context
        this.channelId = channelId
        this.prdId = prdId
        this.userType = userType
        this.isTestMode = isTestMode

        //初始化MMKV
        DLMMKVUtils.get().init(context)
    }

    /**
     * 展示推荐下载浮层
     *
     */
    fun showRecommendDownloadDialog(activity: Activity) {
        DLRecommendDownloadDialog(activity).show()
    }

    fun getVersion():String{
        return "1.1.1"
    }

}
