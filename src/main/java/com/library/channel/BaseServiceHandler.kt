/*
 * Starts analytics, ad, push and other SDKs, but only in the main process. Analytics is set up
 * first, then either a full start runs because privacy is already agreed, or a limited pre-start
 * runs while the ad SDK checks the user's channel. That check leads to a full start or to a forced
 * start 5 seconds later. The flags below are shared state that keep the one-time steps to a single
 * run. onCreate must come first, since every path reads the lateinit sApplication and
 * launchService.
 */
package com.library.channel

import android.app.Application
import com.base.AppCore
import com.base.util.MMKVUtil
import com.library.MainApplication
import com.library.push.impl.GeTuiPushServiceImpl
import com.library.push.service.IPushService
import com.library.track.SensorDataUtil
import com.library.utils.DebugUtil
import com.library.utils.DeviceUtil
import com.library.utils.ProcessUtil
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.sceneadsdk.keeplive.MobAppActiveListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object BaseServiceHandler {
    private var hasInit: Boolean = false
    /**
     * Set after the first analytics setup, so later calls only switch data collection and do not
     * set up the SDK again.
     */
    private var hasInitSensorBase: Boolean = false
    /**
     * Public and user properties are registered at most once, and only on a call that has
     * collection enabled.
     */
    private var hasInitSensorProperty: Boolean = false
    private var isInitPush: Boolean = false
    private lateinit var sApplication: Application
    private lateinit var launchService:BaseServiceImpl
    private var mIServicePush: IPushService? = null
    private val handleScope = CoroutineScope(Dispatchers.Main)

    /**
     * Calling initAllSDK or reInitAllSdk before this would fail, because both lateinit fields are
     * still unset.
     */
    fun onCreate(application: Application, iLaunchService: BaseServiceImpl) {
        sApplication = application
        launchService = iLaunchService
        init()
    }


    private fun init() {
        // Other processes of the app return here, so none of the SDKs are started in them.
        val processName = ProcessUtil.getCurProcessName(sApplication)
        if (processName != sApplication.packageName) {
            return
        }

        // Collection is on only if privacy was already agreed; otherwise the SDK starts with
        // collection disabled.
        initSensorsAnalyticsSDK(sApplication, ChannelConfig.isPrivacyAgree, DebugUtil.isDebug())

        hasInit = false;

        //如果隐私政策同意，则需要初始化所有第三方
        if (ChannelConfig.isPrivacyAgree) {
            SceneAdSdk.disableAndroidId(sApplication, false)
            reInitAllSdk()
            return
        }

        //广告SDK 不采集android_id
        SceneAdSdk.disableAndroidId(sApplication, true)
        launchService.initSceneAdSdk(sApplication, true);
        launchService.initUmeng(sApplication, true)

        //去预判用户归属
        SensorDataUtil.statisticsData("beforehand_launcher_setdeviceinfo_request")
        // The answer counts only with a non-empty activityChannel. For example, code 200 with
        // doAfterAgreed true makes an immediate full start; code 200 with doAfterAgreed false, any
        // other code, or a null bean falls back to the delayed check.
        SceneAdSdk.prejudgeNatureChannel { bean ->
            if (bean != null && !bean.activityChannel.isNullOrEmpty()) {
                SensorDataUtil.statisticsData("beforehand_launcher_setdeviceinfo_response")
                //自然量判断
                ChannelConfig.isNatureUser = bean.isNatureChannel
                //判断中有渠道号，走正常流程
                if (bean.code == 200) {
                    // This marks privacy as agreed and stores the channel from the answer.
                    // Returning from the lambda skips the fallback.
                    if (bean.doAfterAgreed) {
                        SceneAdSdk.disableAndroidId(sApplication, false)
                        ChannelConfig.activityChannel = bean.activityChannel
                        ChannelConfig.isPrivacyAgree = true
                        initAllSDK()
                        return@prejudgeNatureChannel
                    }

                    initByTempChannelIfNecessary()
                } else {
                    initByTempChannelIfNecessary()
                }
            } else {
                initByTempChannelIfNecessary()
            }
        }
    }

    private fun initPushService() {
        // Nature-channel users never get push, and the flag stops a second push service from being
        // created.
        if (isInitPush || ChannelConfig.isNatureUser) {
            return
        }
        mIServicePush = GeTuiPushServiceImpl()
        mIServicePush?.init(AppCore.context())
        isInitPush = true
    }

    private fun initByTempChannelIfNecessary() {
        //5秒后判断是否活跃，是否为自然量用户，如果都未确认，使用临时渠道
        handleScope.launch {
            // After 5000 ms, forced init runs only if the app is still living, the user is not
            // nature-channel and has agreed to the privacy policy.
            delay(5000)
            if (MainApplication.app.isLiving && !ChannelConfig.isNatureUser && ChannelConfig.isPrivacyAgree) {
                SceneAdSdk.disableAndroidId(sApplication, false, false);
                // The temporary channel is whatever ChannelConfig.activityChannel holds when the
                // delay ends.
                forceInitAllSDK(ChannelConfig.activityChannel);
            }
        }
    }

    @JvmStatic
    fun initAllSDK() {
        // Collection is turned on here whatever the privacy flag says; only the ad SDK's pre-start
        // mode follows that flag.
        initSensorsAnalyticsSDK(sApplication, true, DebugUtil.isDebug())

        if (ChannelConfig.isPrivacyAgree) {
            launchService.initSceneAdSdk(sApplication, false)
        } else {
            launchService.initSceneAdSdk(sApplication, true)
        }
        // Unlike the other two start paths, this one skips the outside SDK for nature users and
        // does not start JPush.
        if(!ChannelConfig.isNatureUser){
            launchService.initOutsideSdk(sApplication)
        }
        launchService.initUmeng(sApplication, false)
        launchService.initBugly(sApplication)

        initPushService()
    }

    /**
     * 在隐私协议通过的时候需要调用的初始化方法
     */
    fun reInitAllSdk() {
        // The ad SDK starts before analytics here, and only this path also starts Daoliang.
        launchService.initSceneAdSdk(sApplication, false)
        launchService.initOutsideSdk(sApplication)
        initSensorsAnalyticsSDK(sApplication, true, DebugUtil.isDebug())
        launchService.initJPush(sApplication)
        launchService.initUmeng(sApplication, false)
        launchService.initBugly(sApplication)
        launchService.initDaoliang(sApplication)

        initPushService()
    }


    private fun forceInitAllSDK(tmpChannel: String) {
        initSensorsAnalyticsSDK(AppCore.context(), true, false)
        MobAppActiveListener.isActiveByMob()
        launchService.initSceneAdSdk(sApplication, false)
        launchService.initOutsideSdk(sApplication)
        launchService.initJPush(sApplication)
        launchService.initUmeng(sApplication, false)
        launchService.initBugly(sApplication)
        // This runs after the normal outside start and passes it the temporary channel.
        launchService.forceInitOutsideSdk(sApplication, tmpChannel)

        initPushService()
    }

    fun initSensorsAnalyticsSDK(application: Application, isEnableDataCollect: Boolean, isDebug: Boolean) {
        // The options are built on every call but are only used on the first setup; later calls
        // change collection through the shared instance.
        val sAConfigOptions = SAConfigOptions(SensorDataUtil.sensorUrl)
        sAConfigOptions.enableHeatMap(DebugUtil.isDebug())

        // 打开调试日志
        sAConfigOptions.enableLog(DebugUtil.isDebug())

        if (isEnableDataCollect) {
            SensorsDataAPI.sharedInstance().identify(BaseConfig.PRODUCT_ID + DeviceUtil.getAndroidId(application))
            SensorsDataAPI.sharedInstance().enableDataCollect()
        } else {
            sAConfigOptions.disableDataCollect()
        }

        if (!hasInitSensorBase) {
            // 在应用启动的时候，只需要初始化一次 SDK
            SensorsDataAPI.sharedInstance(application, sAConfigOptions)
        }

        //注册神策属性，用于在send事件的时候自动添加
        if (isEnableDataCollect && !hasInitSensorProperty) {
            SensorDataUtil.registerPublicProperties(application)

            //如果隐私协议还未通过预先添加用户属性又无意义
            if (MMKVUtil.hasInitSensorUser) {
                MMKVUtil.hasInitSensorUser = false
                SensorDataUtil.registerUserProperties()
            }
            hasInitSensorProperty = true
        }


        if (!hasInitSensorBase) {
            SensorDataUtil.initAutoTrack()

            //SDK 提供了 trackInstallation 接口用于触发 App Install 事件
            SensorsDataAPI.sharedInstance().trackInstallation("CSAppInstall")
            SensorDataUtil.trackEvent("CSAppProcessStart", null);
            hasInitSensorBase = true
        }
    }


}
