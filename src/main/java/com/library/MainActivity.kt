/*
 * Hosts the game screen and connects it to video ads, reward requests and WeChat sign-in. The
 * static companion methods run ad calls on the UI thread of the current instance and share one
 * lazily made VideoAdSupport. onCreate publishes the instance, starts an update check off the main
 * thread, and registers one ListenerManager listener whose callbacks forward to MainViewModel or
 * open other screens. WeChat authorization goes through UMShareAPI, which gets its results from
 * onActivityResult, and isWechatLogin stops onResume from turning the start flag back on while
 * authorization is in progress. onDestroy cancels the coroutine scope and releases the static
 * references only if this instance still owns them.
 */
package com.library

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.soldafen.AppUpdateManager
import com.base.AppCore
import com.base.event.LiveDataBus
import com.base.ext.IntentFun
import com.base.net.sandwich.handler.ApiResponse
import com.blankj.utilcode.util.ToastUtils
import com.library.common.ListenerManager
import com.library.common.OnListener
import com.library.common.SensorDataUtils
import com.library.common.VideoAdSupport
import com.library.data.remote.RemoteSource
import com.library.track.SensorsPropertyId
import com.library.ui.CashActivity
import com.library.ui.MineActivity
import com.library.utils.SpUtil
import com.library.vm.MainViewModel
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.sceneadsdk.base.utils.device.AppUtils
import com.obraren.sceneadsdk.deviceActivate.operation.AppOperationStatusCallBack
import com.obraren.wuji.aidl.IWujiLoginCallback
import com.obraren.wuji.aidl.IWujiProxyLoginInterface

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import org.json.JSONException
import org.json.JSONObject

/**
 * The class is abstract, so only subclasses are created; CoroutineScope is delegated to MainScope,
 * so a plain launch here runs on the main dispatcher until onDestroy cancels the scope.
 */
abstract class MainActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    companion object {

        /**
         * JvmStatic makes this callable as a plain static method from Java. The completion
         * callback parses its string as JSON and reports the status under the request's position,
         * e.g. position "p" and status 1 give getAdStatus("p", 1); a missing status gives 0 and a
         * missing position gives an empty string.
         */
        @JvmStatic
        fun loadAdSdk(params: JSONObject) {
            if (mainActivity != null) {
                Log.e("aaxmscene", "loadAdSdk = ${params.optString("position")}")
                mainActivity!!.runOnUiThread {
                    // The null check and the creation both run inside runOnUiThread, as do
                    // onCreate and onDestroy, so these writes to the shared field happen on one
                    // thread.
                    if (mVideoAdSupport == null) mVideoAdSupport = VideoAdSupport(mainActivity)
                    try {
                        mVideoAdSupport?.loadAdSdk(params) {
                            val json = JSONObject(it)
                            ListenerManager.instance.getAdStatus(
                                params.optString("position"),
                                json.optInt("status")
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        @JvmStatic
        fun showAd(params: JSONObject) {
            if (mainActivity != null) {
                mainActivity!!.runOnUiThread {
                    if (mVideoAdSupport == null) mVideoAdSupport = VideoAdSupport(mainActivity)
                    try {
                        mVideoAdSupport?.showAd(params)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Nothing is returned to the caller; whatever VideoAdSupport works out for the params
         * stays inside that call.
         */
        @JvmStatic
        fun isLoad(params: JSONObject) {
            if (mainActivity != null) {
                mainActivity!!.runOnUiThread {
                    if (mVideoAdSupport == null) mVideoAdSupport = VideoAdSupport(mainActivity)
                    try {
                        mVideoAdSupport?.isLoad(params)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Set in onCreate and cleared in onDestroy. While it is null, the static ad entry points do
         * nothing at all.
         */
        var mainActivity: MainActivity? = null
            private set

        /**
         * Created on the first ad call and tied to the activity that was current then. A new
         * activity drops it in onCreate, so its own first ad call makes one for it; the activity
         * drops it in onDestroy too.
         */
        var mVideoAdSupport: VideoAdSupport? = null
    }

    /**
     * Made on first access, which comes inside onCreate after super.onCreate, so the provider is
     * scoped to this activity.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(MainViewModel::class.java) }
    private val remoteSource by lazy { RemoteSource() }
    /**
     * True from the WeChat auth onStart until onComplete, onError or onCancel runs.
     */
    private var isWechatLogin = false
    private var sBinder: IWujiProxyLoginInterface? = null
    private var sCallback: IWujiLoginCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkLogout()
        mainActivity = this
        mVideoAdSupport = null
        // The network request moves to IO through flowOn and the dialog moves to Main, and the job
        // ends with the scope in onDestroy.
        launch(Dispatchers.Default) {
            checkUpdate()
        }

        // Sent on every onCreate, so a recreated activity reports the launch event again.
        SensorDataUtils.trackEvent(
            "PP_Sim",
            JSONObject().put(SensorsPropertyId.PROPERTY_ACTIVITY, "启动游戏")
        )

        // Bound to this activity's lifecycle, so events arrive only while it is started. Payloads
        // that are not a JSONObject are ignored; missing keys become NaN for ecpm, an empty string
        // for adSource and 0 for type through the opt defaults.
        LiveDataBus.default.with("what_video_ecpm_upload").observe(this) {
            if (it is JSONObject) {
                val ecpm = it.optDouble("ecpm")
                val adSource = it.optString("adSource")
                val type = it.optInt("type")
                viewModel.watchVideoUpload(ecpm, adSource, type)
            }
        }

        // These observers have empty bodies, so the results are not handled in this activity;
        // only a WeChat bind keeps its access token, as SplashActivity's bind does.
        viewModel._gameTurntableActionLiveData.observe(this) {}

        viewModel._gameTurntableIndexLiveData.observe(this) {}

        viewModel._largeWithdrawIndexLiveData.observe(this) {}

        viewModel._largeWithdrawReceiveLiveData.observe(this) {}

        viewModel._gameSignActionLiveData.observe(this) {}

        viewModel._gameSignIndexLiveData.observe(this) {}

        viewModel._userLevelInfoLiveData.observe(this) {}

        viewModel._userLevelPassLiveData.observe(this) {}

        viewModel._userInfoLiveData.observe(this) {}

        viewModel._watchVideoCoinLiveData.observe(this) {}

        viewModel._loginWechatLiveData.observe(this) {}

        // Only code 0 counts as success; a null data or token then stores an empty string both in
        // memory and in preferences, replacing any earlier token.
        viewModel._bindWeChatLiveData.observe(this) {
            if (it?.code == 0) {
                MainApplication.app.accessToken = it.data?.accessToken ?: ""
                SpUtil.writeString("access_token", it.data?.accessToken ?: "")
            }
        }

        viewModel._firstRewardLiveData.observe(this) {}

        // A new listener is registered on each onCreate; onDestroy calls the no-argument
        // unregister only while this instance is still the published one.
        ListenerManager.instance.register(object : OnListener() {
            override fun getEcpm(videoEcpm: Double, position: String) {
            }

            override fun getAdStatus(position: String, code: Int) {
            }

            override fun gameTurntableAction(videoEcpm: Double) {
                viewModel.gameTurntableAction(videoEcpm)
            }

            override fun gameTurntableIndex() {
                viewModel.gameTurntableIndex()
            }

            override fun largeWithdrawIndex() {
                viewModel.largeWithdrawIndex()
            }

            override fun largeWithdrawReceive() {
                viewModel.largeWithdrawReceive()
            }

            override fun gameSignAction(videoEcpm: Double, signId: Int) {
                viewModel.gameSignAction(videoEcpm, signId)
            }

            override fun gameSignIndex() {
                viewModel.gameSignIndex()
            }

            override fun userLevelInfo() {
                viewModel.userLevelInfo()
            }

            override fun userLevelPass() {
                viewModel.userLevelPass()
            }

            override fun watchVideoCoin(videoEcpm: Double, businessType: Int) {
                viewModel.watchVideoCoin(videoEcpm, businessType)
            }

            override fun userInfo() {
                viewModel.userInfo()
            }

            // Passes the fields on unchanged, so nulls and raw gender values reach the bind;
            // authWechatBySelf instead sends empty strings and a gender code.
            override fun loginWechat(
                uid: String?,
                nickname: String?,
                openid: String?,
                gender: String?,
                iconUrl: String?
            ) {
                viewModel.postBindWeChat(
                    uid,
                    nickname,
                    openid,
                    gender,
                    iconUrl
                )
            }

            override fun adWorkerEmpty(position: String) {
            }

            // The qualified this is needed because inside the object expression plain this is the
            // listener, not the activity.
            override fun intentMine() {
                IntentFun.internalStartActivity(this@MainActivity, MineActivity::class.java)
            }

            override fun cashFinish() {
            }

            override fun intentCash() {
                IntentFun.internalStartActivity(this@MainActivity, CashActivity::class.java)
            }

            override fun firstReward() {
                viewModel.firstReward()
            }

            override fun wakeUpWechat() {
                authWechat()
            }
        })
    }

    /**
     * Public entry point for starting WeChat authorization; the work is done in authWechatBySelf.
     */
    fun authWechat() {
        authWechatBySelf()
    }

    /**
     * Builds a cold flow and collects it at once, so the body runs during this call; any response
     * other than ApiResponse.Success ends the flow without emitting.
     */
    private suspend fun checkUpdate() = flow {
        val response = remoteSource.checkUpdate()
        if (response !is ApiResponse.Success) {
            return@flow
        }
        response.data?.let {
            // The comparison with true skips the dialog when the flag or the inner data is null.
            if (it.data?.updateFlag == true) {
                withContext(Dispatchers.Main) {
                    // The dialog call runs on Main; the title falls back to a fixed string when
                    // the app name lookup returns null.
                    AppUpdateManager.checkUpdate(
                        activity = this@MainActivity,
                        icon = R.mipmap.ic_launcher,
                        title = AppUtils.getAppName(
                            AppCore.appContext,
                            AppCore.appContext.packageName
                        ) ?: "新年打泡泡",
                        versionName = it.data.config.versionName,
                        description = it.data.config.description,
                        downUrl = it.data.config.downUrl,
                        forceUpdate = it.data.config.forceUpdate,
                        layoutId = R.layout.dialog_custom_update_layout
                    )
                }
            }
        }
        // The null is only a completion signal, and the empty collect drops it; emit runs after
        // withContext returns, back in the flow's own context, which flows require.
        emit(null)
    }.flowOn(Dispatchers.IO).collect {

    }

    private fun checkLogout() {
        SceneAdSdk.checkAppUnusable(
            this,
            object : AppOperationStatusCallBack {
                override fun appOperationStatus(logoutState: Boolean) {}

                override fun revertUsable() {}
            })
    }

    /**
     * When WeChat is not installed it only shows a toast and returns, so no listener callback runs
     * and isWechatLogin keeps its value.
     */
    private fun authWechatBySelf() {
        if (!UMShareAPI.get(applicationContext)
                .isInstall(this, SHARE_MEDIA.WEIXIN)
        ) {
            ToastUtils.showLong(R.string.toast_wechat_not_install)
            return
        }
        UMShareAPI.get(applicationContext).getPlatformInfo(
            this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                // Turns the start flag off while the user is in WeChat; because isWechatLogin is
                // set first, the onResume on return leaves the flag off.
                override fun onStart(share_media: SHARE_MEDIA) {
                    isWechatLogin = true
                    MainApplication.app.setCanShowStart(false)
                    SensorDataUtils.trackEvent(
                        "PP_NewOneFunnel",
                        JSONObject().put(
                            SensorsPropertyId.PROPERTY_ACTIVITY,
                            "微信登录页"
                        )
                    )
                }

                override fun onComplete(
                    share_media: SHARE_MEDIA,
                    i: Int,
                    map: Map<String, String>
                ) {
                    // Missing keys become empty strings, so postBindWeChat gets no nulls from this
                    // path.
                    val uid = map["uid"] ?: ""
                    val openid = map["openid"] ?: ""
                    val name = map["name"] ?: ""
                    val gender = map["gender"] ?: ""
                    val iconurl = map["iconurl"] ?: ""
                    // Gender text from WeChat mapped to the server's code
                    val sex = when (gender) {
                        "男" -> "1"
                        "女" -> "2"
                        else -> "0"
                    }
                    viewModel.postBindWeChat(
                        uid,
                        name,
                        openid,
                        sex,
                        iconurl
                    )
                    // Removes the WeChat authorization kept by UMShareAPI once the bind request is
                    // sent; no listener is passed, so its result is not checked.
                    UMShareAPI.get(applicationContext)
                        .deleteOauth(
                            this@MainActivity,
                            SHARE_MEDIA.WEIXIN,
                            null
                        )

                    // Turns the start flag back on only here, after a successful profile read;
                    // an error or a cancel only clears the flag, so the next onResume does.
                    isWechatLogin = false
                    MainApplication.app.setCanShowStart(true)
                }

                override fun onError(
                    share_media: SHARE_MEDIA,
                    i: Int,
                    throwable: Throwable
                ) {
                    // The throwable is not shown or logged; the user sees only a general failure
                    // message.
                    isWechatLogin = false
                    ToastUtils.showLong(getString(R.string.toast_authorization_fail))
                }

                override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                    isWechatLogin = false
                    ToastUtils.showLong(R.string.toast_authorization_cancel)
                }
            })
    }

    /**
     * UMShareAPI gets the result from WeChat only through this forwarding, and its auth listener
     * callbacks depend on that.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs each time the activity returns to the front, including after WeChat, so the start flag
     * is restored unless an authorization is still in progress.
     */
    override fun onResume() {
        super.onResume()
        if (!isWechatLogin) {
            MainApplication.app.setCanShowStart(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops a checkUpdate still running; it belongs to this instance, so
        // it runs before the ownership check, not inside it.
        cancel()
        // Unless a newer game host has taken over, the static bridge lets go of this one.
        if (mainActivity === this) {
            mainActivity = null
            mVideoAdSupport = null
            ListenerManager.instance.unregister()
        }
    }
}
