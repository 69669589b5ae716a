package com.library

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.base.AppCore
import com.base.event.LiveDataBus
import com.base.net.NetEngine
import com.library.bannerdialog.BannerDialogConfig
import com.library.channel.BaseConfig
import com.library.channel.BaseServiceHandler
import com.library.channel.BaseServiceImpl
import com.library.channel.ChannelConfig
import com.library.config.NetUri
import com.library.utils.DeviceUtil
import com.library.utils.SpUtil
import com.liulishuo.filedownloader.FileDownloader
import com.tencent.mmkv.MMKV

/**
 * The app's process: starts the base layer and the SDKs, keeps the session's user and push ids, and tracks whether
 * the app is in the foreground, showing the start ad again when it comes back from the background.
 */
open class MainApplication : Application() {
    var accessToken: String = ""
    var mGtId: String = ""
    var mGtType: Int = 0
    var mSdkUserId: String = ""
    var mSdkUUID: String = ""
    var mImei: String = ""

    /** True while an activity of the app exists. */
    var isLiving = false
        private set
    private var createdActivities = 0
    private var startedActivities = 0

    private var mCanShowStart = false
    private var startClosed = false
    private var justShowStart = false
    private var splashEcpm = 0.0
    private var isSignIn = false

    override fun onCreate() {
        super.onCreate()
        app = this
        AppCore.init(this)
        MMKV.initialize(this)
        FileDownloader.setup(this)
        ChannelConfig.initApkChannelInfo(this)
        BaseConfig.builder.versionCode(DeviceUtil.getVersionCode(this))
            .versionName(DeviceUtil.getVersionName(this))
            .splashActivityClassName("com.unity3d.player.UnityPlayerSplashActivity")
        NetEngine.instance.init(this).setBaseUrl(NetUri.getBaseUrl())
        accessToken = SpUtil.readString("access_token")
        registerActivityLifecycleCallbacks(ForegroundTracker())
        BaseServiceHandler.onCreate(this, BaseServiceImpl())
    }

    fun setCanShowStart(canShowStart: Boolean) {
        mCanShowStart = canShowStart
    }

    fun setStartClosed(closed: Boolean) {
        startClosed = closed
    }

    fun setJustShowStart(justShowStart: Boolean) {
        this.justShowStart = justShowStart
    }

    fun isJustShowStart(): Boolean = justShowStart

    fun updateSignInStatus(isSignIn: Boolean) {
        this.isSignIn = isSignIn
    }

    fun setSplashEcpm(ecpm: Double) {
        splashEcpm = ecpm
    }

    fun isForeground(): Boolean = startedActivities > 0

    private inner class ForegroundTracker : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            createdActivities++
            isLiving = true
        }

        override fun onActivityStarted(activity: Activity) {
            if (startedActivities++ == 0) {
                BannerDialogConfig.bIsForeground = true
                // Back from the background: the game shows the start ad again, unless an ad or a sign-in took the
                // app away or the start view is still showing.
                if (mCanShowStart && startClosed) {
                    LiveDataBus.default.with("showmainad").postValue(true)
                }
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (--startedActivities == 0) {
                BannerDialogConfig.bIsForeground = false
                BannerDialogConfig.sLastStopTime = System.currentTimeMillis()
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            isLiving = --createdActivities > 0
        }

        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    companion object {
        lateinit var app: MainApplication
    }
}
