/*
 * Base activity that gates startup on privacy consent, then initializes SDKs, loads the splash ad,
 * asks for runtime permissions and finally runs device attribution before handing off to
 * subclasses. initView drives the chain: checkPrivacy leads to requestSplashPermission, whose
 * granted, denied and skip paths continue into afterRequestPermission, whose activation callback
 * ends in getChannelAfter. Subclasses supply the abstract hooks for policy pre-checks, ad loading
 * and display, and navigation. Timing points are stored in TrackTime and reported as need_time_cy
 * events along the way.
 */
package com.library.channel

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.databinding.ViewDataBinding
import com.base.AppCore
import com.base.base.SimpleActivity
import com.base.permission.PermissionBuilder
import com.base.util.MMKVUtil
import com.library.track.SensorDataUtil
import com.library.track.TrackTime
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.sceneadsdk.privacyAgreement.IPrivacyAgreementCallback
import org.json.JSONObject

abstract class ChannelActivity<T : ViewDataBinding>(layoutRes: Int) : SimpleActivity<T>(layoutRes) {
    override fun initView(savedInstanceState: Bundle?) {
        // preCheckPolicyHandle runs before the consent check, so a subclass can prepare state that
        // the privacy flow depends on.
        preCheckPolicyHandle()
        checkPrivacy()
    }

    // 检测是否同意
    private fun checkPrivacy() {
        // A stored consent flag skips the agreement dialog; both branches then run the same SDK
        // init, ad load and permission sequence, so a change to one branch should be mirrored in
        // the other.
        if (ChannelConfig.isPrivacyAgree) {
            SceneAdSdk.disableAndroidId(application, false)
            BaseServiceHandler.initAllSDK()
            loadSplashAd()
            requestSplashPermission()
        } else {
            SceneAdSdk.checkPrivacyAgreement(
                this,
                object : IPrivacyAgreementCallback {
                    override fun doAfterAgreed() {
                        // The subclass hook runs before the consent flag is persisted and before
                        // any SDK is initialized.
                        agreePrivacyAfter()
                        SceneAdSdk.disableAndroidId(application, false)
                        ChannelConfig.isPrivacyAgree = true
                        BaseServiceHandler.initAllSDK()
                        loadSplashAd()
                        requestSplashPermission()
                    }

                    override fun callbackAction(type: Int) {
                        Log.e("aaa", "callbackAction = $type")
                        // Records when the agreement dialog was shown; the type value is only
                        // logged.
                        TrackTime.privacyAgreeDialog_show = System.currentTimeMillis()
                        SensorDataUtil.trackEvent(
                            "need_time_cy",
                            JSONObject().apply {
                                put("activity_status", "隐私政策弹窗")
                            },
                        )
                    }
                },
            )
        }
    }

    // 请求权限
    private fun requestSplashPermission() {
        SensorDataUtil.statisticsData("launcher_permission_request")
        TrackTime.permission_request = System.currentTimeMillis()
        SensorDataUtil.trackEvent(
            "need_time_cy",
            JSONObject().apply {
                put("activity_status", "权限申请")
            },
        )
        // On API 23 and above the request is made at most once per day, using the time
        // PermissionConfig saved under the key splash_permission.
        val permissionList =
            arrayListOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionConfig.isPermissionIntervalValid("splash_permission")) {
                PermissionBuilder.Builder.addPermissionList(permissionList)
                    .addAskEvent(object : PermissionBuilder.PermissionAskEvent {
                        // Granted and denied are handled alike: the ask time is saved so a launch
                        // within the next day skips the prompt, and the flow continues.
                        override fun granted() {
                            SensorDataUtil.statisticsData("launcher_permission_response")
                            PermissionConfig.saveAskPermissionTime("splash_permission")
                            afterRequestPermission()
                        }

                        override fun denied() {
                            SensorDataUtil.statisticsData("launcher_permission_response")
                            PermissionConfig.saveAskPermissionTime("splash_permission")
                            afterRequestPermission()
                        }

                        override fun forceDenied() {
                            // Only the inherited behaviour runs here; this path neither saves the
                            // ask time nor calls afterRequestPermission.
                            super.forceDenied()
                        }
                    })
                    .build(this)
            } else {
                SensorDataUtil.statisticsData("launcher_permission_response")
                afterRequestPermission()
            }
        } else {
            SensorDataUtil.statisticsData("launcher_permission_response")
            afterRequestPermission()
        }
    }

    // 请求权限回调
    private fun afterRequestPermission() {
        // Reports the permission step as finished whichever permissions the user actually granted.
        updatePermissionStatus(true)
        SensorDataUtil.statisticsData("launcher_setdeviceinfo_request")
        TrackTime.permission_response = System.currentTimeMillis()
        SensorDataUtil.trackEvent(
            "need_time_cy",
            JSONObject().apply {
                put("activity_status", "权限申请完成")
                // Elapsed milliseconds between request and response, e.g. 1500 when the response
                // came 1.5 s after the request.
                put("time_cy", TrackTime.permission_response - TrackTime.permission_request)
            },
        )
        TrackTime.deviceActivate_request = System.currentTimeMillis()
        SensorDataUtil.trackEvent(
            "need_time_cy",
            JSONObject().apply {
                put("activity_status", "归因")
            },
        )
        // A code of -1 marks a natural user and reads no other field. A null result (the request
        // failed) keeps the stored channel and nature flag and goes on with getChannelAfter.
        SceneAdSdk.deviceActivate(1) {
            // Marks that an attribution result came back, whatever its outcome.
            MMKVUtil.setHasRealJudge(true)
            if (it?.code == -1) {
                ChannelConfig.isNatureUser = true
                getChannelAfter()
            } else {
                it?.let {
                    SensorDataUtil.statisticsData("launcher_setdeviceinfo_response")
                    // User properties are re-registered only when attribution returns a channel
                    // different from the one ChannelConfig currently resolves.
                    if (it.activityChannel != ChannelConfig.activityChannel) {
                        SensorDataUtil.registerUserProperties()
                    }
                    val activityChannel = it.activityChannel
                    if (activityChannel != null) {
                        // A null or blank channel leaves the previously stored channel in place.
                        if (activityChannel.isNotBlank()) {
                            ChannelConfig.activityChannel = activityChannel
                        }
                    }
                    ChannelConfig.isNatureUser = it.isNatureChannel
                    // Both branches call getChannelAfter; only non-natural users additionally get
                    // the outside SDKs initialized, after that call.
                    if (it.isNatureChannel) {
                        getChannelAfter()
                    } else {
                        getChannelAfter()
                        // 初始化其他SDK
                        BaseServiceImpl().initOutsideSdk(AppCore.context())
                    }
                } ?: getChannelAfter()
            }
        }
    }

    abstract fun agreePrivacyAfter()

    abstract fun preCheckPolicyHandle()

    abstract fun showSplashAd()

    abstract fun loadSplashAd()

    abstract fun getChannelAfter()

    abstract fun updatePermissionStatus(isGranted: Boolean)

    abstract fun goHomePage()
}
