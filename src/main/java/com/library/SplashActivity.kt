/*
 * Runs the launch screen and stays behind the game host as its bridge to Android services: it
 * shows the start ad, reacts to numbered events the game posts over EventBus, counts daily online
 * time, places a bottom banner and runs WeChat authorization. The base class drives the start-up
 * order: privacy and channel callbacks reach showAd, showPage or showSplashAd, and the StartView
 * reports back through finishStartView. State is shared through flags on MainViewModel (game
 * loaded, start view finished, paused, music playing) and through SpUtil preferences. Results go
 * back to the game as strings through UnityPlayerMainActivity.SendToGame. EventBus registration
 * happens before the content view and ends in onDestroy.
 */
package com.library

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.base.event.DownloadTaskEvent
import com.base.event.MainEvent
import com.base.util.DateTimeUtils
import com.base.util.DisplayUtil
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.library.bannerdialog.BannerDialogManager
import com.library.channel.ChannelActivity
import com.library.channel.ChannelConfig
import com.library.common.SensorDataUtils
import com.library.config.AdConfig
import com.library.config.NetUri
import com.library.databinding.ActivityMainGameBinding
import com.library.track.SensorDataUtil
import com.library.track.SensorsPropertyId
import com.library.track.TrackTime
import com.library.utils.AdUtils
import com.library.utils.DownloadAppManager
import com.library.utils.SpUtil
import com.library.vm.MainViewModel
import com.library.widget.StartView
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.wuji.aidl.IWujiLoginCallback
import com.obraren.wuji.aidl.IWujiProxyLoginInterface
import com.unity3d.player.UnityPlayerMainActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Abstract launch activity with its layout fixed by the base constructor. It is the StartView's
 * finish callback and consumes long clicks on the views it is attached to.
 */
abstract class SplashActivity :
    ChannelActivity<ActivityMainGameBinding>(R.layout.activity_main_game), StartView.FinishStartViewCallback, View.OnLongClickListener {

    /** 与VA sdk通讯并完成授权使用   */
    //bind vaSdk
    private val SERVICE_NAME = "com.obraren.wuji.aidl.CommunicationService"
    /**
     * This extra and the value below tell the bound service that the bind is for a proxy login.
     */
    private val KEY_BIND_TYPE = "key_bind_type"
    private val TYPE_PROXY_LOGIN = 1
    /**
     * The connection, binder and callback are each created once and reused by later authorization
     * requests. The binder stays null until the service connects and goes back to null when it
     * disconnects.
     */
    private var sServiceConnection: ServiceConnection? = null
    private var sBinder: IWujiProxyLoginInterface? = null
    private var sCallback: IWujiLoginCallback? = null

    /**
     * Created on first access, which happens after the activity is attached. Because it is scoped
     * to this activity, its flags outlive configuration changes.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(this).get(MainViewModel::class.java)
    }

    override fun beforeContentView() {
        // Registered before any layout exists so that game events are received from the start;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this)
        // Zero enter and exit animations, so the launch screen appears without a transition.
        overridePendingTransition(0, 0)
        hideVirtualButton()
        //适配安卓P 刘海屏
        initDisplayCutout()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Defaults to true, so a fresh install counts as a first launch. The stored flag is
        // cleared in showAd, so it stays true for this whole session. Loaded before the privacy
        // check, which may already show the ad; preCheckPolicyHandle loads isJustShowStart.
        viewModel.isFirstInto = SpUtil.readBoolean("isFirstInto", true)
        super.initView(savedInstanceState)

        setStatusBarDarkFont(false)

        // Copies the launch extra into preferences on every start, storing -1 when the extra is
        // absent. onNewIntent overwrites the value only when a new intent carries it.
        SpUtil.writeInt("justActivityType", intent.getIntExtra("justActivityType", -1))

        //神策埋点
        SensorDataUtils.trackEvent(
            "PP_NewOneFunnel",
            JSONObject().put(SensorsPropertyId.PROPERTY_ACTIVITY, "启动页")
        )

        // Start timestamp shared through TrackTime for the duration tracking that other code does.
        TrackTime.appStart = System.currentTimeMillis()

        //针对启动页启动时，更新样式
        if (viewModel.isJustShowStart) {
            // The start view is hidden only when a stored launch type exists; otherwise it stays
            // visible while the start screen is shown again.
            if (SpUtil.readInt("justActivityType", -1) != -1) {
                //只有启动页面调起才控制广告的显示和隐藏
                binding.svMainStart.visibility = View.GONE
            }
            binding.svMainStart.updatePermissionStatus(true)
        } else {
            //推送处理
            notifyChannel()
        }
        // Written on every launch, unlike firstOpenAppTime below.
        SpUtil.writeLong("app_start_time", System.currentTimeMillis())
        // isFirstInto is true only until showAd clears the stored flag, so the first start time is
        // written once per install.
        if (viewModel.isFirstInto) {
            SpUtil.writeLong("firstOpenAppTime", System.currentTimeMillis())
        }
        // Code 0 is success. A missing token is stored as an empty string, both in memory and in
        // preferences. A failure shows the server message when there is one, otherwise the generic
        // text. Observed for this activity's whole life: the game asks for the bind while its host
        // stands in front of this stopped activity.
        viewModel._bindWeChatLiveData.observeForever {
            // A null value fails this test and, because TextUtils.isEmpty treats null as empty,
            // lands in the generic failure branch.
            if (it?.code == 0) {
                MainApplication.app.accessToken = it.data?.accessToken ?: ""
                SpUtil.writeString("access_token", it.data?.accessToken ?: "")
                bindWechatSuccess()
                // Restarts the online timer after a bind; onlineListener returns at once if the
                // game has not loaded yet.
                onlineListener()
                //神策埋点
                SensorDataUtils.trackEvent(
                    "PP_NewOneFunnel",
                    JSONObject().put(SensorsPropertyId.PROPERTY_ACTIVITY, "微信登录页--成功")
                )
            } else if (!TextUtils.isEmpty(it?.message)) {
                // The non-null assertion holds because the branch is entered only when the message
                // is non-empty.
                toast(it?.message!!)
                //微信授权不成功
                bindWechatFailed()
                //神策埋点
                SensorDataUtils.trackEvent(
                    "PP_NewOneFunnel",
                    JSONObject().put(SensorsPropertyId.PROPERTY_ACTIVITY, "微信登录页--失败（${it.message}）")
                )
            } else {
                toast(getString(R.string.toast_authorization_fail))
                //微信授权不成功
                bindWechatFailed()
                //神策埋点
                SensorDataUtils.trackEvent(
                    "PP_NewOneFunnel",
                    JSONObject().put(SensorsPropertyId.PROPERTY_ACTIVITY, "微信登录页--失败")
                )
            }
        }

        // The callback fires on every change of the flag, but only a change to true opens the page
        // and logs the time.
        viewModel.needGoHome.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if ((sender as ObservableBoolean).get()) {
                    showPage()
                    // time_cy is response minus request. For example, a request stamped at 1000
                    // and a response at 1450 log 450 ms. The request stamp must be set before the
                    // flag turns true, or the difference is meaningless.
                    TrackTime.advertShield_response = System.currentTimeMillis()
                    val obj = JSONObject()
                    obj.put("activity_status", "审核屏蔽接口完成")
                    obj.put(
                        "time_cy",
                        TrackTime.advertShield_response - TrackTime.advertShield_request
                    )
                    SensorDataUtils.trackEvent("need_time_cy", obj)
                }
            }
        })

        // Each change of the flag to true calls BannerDialogManager.start again; a change to false
        // does nothing.
        viewModel.isBannerDialogEnabled.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if ((sender as ObservableBoolean).get()){
                    BannerDialogManager.start()
                }
            }
        })
    }


    /**
     * A missing extra or a null intent counts as false, so a plain relaunch shows the normal start
     * ad again. The stored launch type is kept unless the new intent carries one. Because
     * setIntent is not called here, code that reads intent, such as authWechat, still sees the
     * extras the activity was first started with.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        viewModel.isJustShowStart = intent?.getBooleanExtra("justShowStart", false) ?: false
        showAd()
        if (intent != null && intent.getIntExtra("justActivityType", -1) != -1) {
            SpUtil.writeInt("justActivityType", intent.getIntExtra("justActivityType", -1))
        }
    }

    override fun onPause() {
        super.onPause()
        // replayGameMusic checks this flag and acts only while the activity is paused.
        viewModel.isPaused = true
        binding.svMainStart.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.isPaused = false
        // The start time is reset to now, so the span between the last tick and this resume is not
        // added to the online total. The timer is restarted only once the game has loaded.
        if (viewModel.isGameLoaded) {
            viewModel.onlineStartTime = System.currentTimeMillis()
            onlineListener()
            MainApplication.app.setCanShowStart(true)
        }
        binding.svMainStart.onResume()
        // The navigation bar is hidden again after 500 ms, in addition to the immediate
        // hideVirtualButton call below.
        binding.svMainStart.postDelayed({ BarUtils.setNavBarVisibility(this, false) }, 500L)
        hideVirtualButton()

        // replayGameMusic only sets this flag, so calling it here repeats the same four checks
        // before anything happens.
        if (viewModel.needToReplayGameMusic) {
            replayGameMusic()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Undoes what the lifecycle set up: the EventBus registration, the online timer, the
        // layout listener on the window it was added to, and the service binding if one exists.
        EventBus.getDefault().unregister(this)
        cancelOnlineListener()
        gameWindow.decorView.viewTreeObserver.removeOnGlobalLayoutListener(mGlobalLayoutListener)
        sServiceConnection?.let {
            unbindService(it)
            sServiceConnection = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to Umeng so the authorization started in authWechatBySelf can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the navigation bar again whenever focus comes back, for example after a dialog or
        // another app.
        if (hasFocus) {
            hideVirtualButton()
        }
    }

    override fun finish() {
        // When the check returns true, today's install reminder is due; none exists to show, so
        // today's counts as shown and realFinish calls the base finish without the check.
        if (checkShowGdtInstallDialog()) {
            SpUtil.writeLong("sp_show_gdt_install_dialog_time", System.currentTimeMillis())
            realFinish()
            return
        }
        super.finish()
    }

    /**
     * Calls the base finish directly, so the override's check and timestamp write are skipped.
     */
    private fun realFinish() {
        super.finish()
    }


    /**
     * Returns true only when the stored time is not today and the market-audit flag is off. Once
     * finish writes today's time, later calls on the same day return false.
     */
    private fun checkShowGdtInstallDialog(): Boolean {
        if (!DateTimeUtils.isToday(SpUtil.readLong("sp_show_gdt_install_dialog_time"))
            && !ChannelConfig.isMarketAudit) {
            return true
        }
        return false
    }

    /**
     * Exceptions are printed and swallowed, so a failure to change the bar does not stop start-up.
     */
    private fun hideVirtualButton() {
        try {
            BarUtils.setNavBarVisibility(this, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On API 28 and above, the window may draw into the cutout on the short edges. Older versions
     * keep the default.
     */
    private fun initDisplayCutout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
    }

    /**
     * Notification channels exist only from API 26, so older devices skip creation.
     */
    private fun notifyChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }

    @RequiresApi(26)
    private fun createNotificationChannel() {
        try {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The lookup by id "1000" means later launches leave an existing channel and its
            // user-changed settings alone.
            if (notificationManager.getNotificationChannel("1000") == null) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel =
                    NotificationChannel("1000", "西瓜碰一碰", importance)
                channel.setShowBadge(true)
                channel.description = "西瓜碰一碰通知"
                channel.enableLights(true)
                channel.enableVibration(true)
                channel.setShowBadge(true)
                channel.lightColor = Color.GREEN
                notificationManager.createNotificationChannel(channel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns early when the activity is closing. It marks the start screen open, pauses game
     * music 100 ms later when only the start screen is shown, sets the finish callback before
     * loading, and clears the stored first-launch flag after its first use.
     */
    private fun showAd() {
        if (isFinishing || isDestroyed) {
            return
        }
        MainApplication.app.setStartClosed(false)
        MainApplication.app.setJustShowStart(viewModel.isJustShowStart)
        if (viewModel.isJustShowStart) {
            binding.svMainStart.postDelayed({ pauseGameMusic() }, 100L)
        }
        // Lets the game-loaded event resume music only after a start ad has been requested at
        // least once.
        viewModel.isReadyForFirstLoad = true
        binding.svMainStart.setFirstInto(viewModel.isFirstInto)
        binding.svMainStart.visibility = View.VISIBLE
        binding.svMainStart.setFinishStartViewCallback(this)
        binding.svMainStart.loadStartAd(this)

        if (viewModel.isFirstInto) {
            SpUtil.writeBoolean("isFirstInto", false)
        }
    }

    // The window the player types in: the game host's once it stands over this activity.
    private val gameWindow get() = (MainActivity.mainActivity ?: this).window

    // 可见区域高度缩小超过300px时视为弹出软键盘，记录并发送最大键盘高度
    private val mGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            // The first layout stores the visible height as a baseline that is never updated. For
            // example, with a baseline of 2000 px, a frame of 1200 gives a difference of 800,
            // which is above 300 and above the stored 0, so 800 is sent. A later frame of 1300
            // gives 700, which is not larger, so nothing is sent.
            val r = Rect()
            gameWindow.decorView.getWindowVisibleDisplayFrame(r)
            val height = r.height()
            if (viewModel.windowHeight == 0) {
                viewModel.windowHeight = height
            } else {
                val differ = viewModel.windowHeight - height
                if (differ > 300 && viewModel.keyboardHeight < differ) {
                    viewModel.keyboardHeight = differ
                    sendKeyboardHeight(viewModel.keyboardHeight)
                }
            }
        }

    /**
     * Takes the first fragment of the activity as a NavHostFragment and returns its first child
     * whose class is assignable to fragmentClass, or null. An empty fragment list throws in
     * first(), and any other fragment type throws on the cast.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private inline fun <reified F : Fragment> AppCompatActivity.getFragment(fragmentClass: Class<F>):
            F? =
        (supportFragmentManager.fragments.first() as NavHostFragment).childFragmentManager.fragments.find {
            fragmentClass.isAssignableFrom(it.javaClass)
        } as? F


    /**
     * Returns true for every view, so no long click falls through to other handling.
     */
    override fun onLongClick(v: View?): Boolean {
        when (v?.id) {
            R.id.tv_debug_mode -> {

            }
        }
        return true
    }

    override fun loadSplashAd() {
        showAd()
    }

    /**
     * When ads are not allowed, the start screen is closed at once through finishStartView instead
     * of showing the ad. When an ad is shown, further ads are preloaded.
     */
    override fun showSplashAd() {
        if (AdUtils.canShowAd()) {
            binding.svMainStart.showStartAd()
            //预加载
            SceneAdSdk.preLoadAd()
        } else {
            finishStartView()
        }
    }

    override fun goHomePage() {
        launch(Dispatchers.IO) {
        }
    }

    /**
     * Runs from both the needGoHome callback and the non-nature branch of getChannelAfter.
     */
    fun showPage() {
        showSplashAd()
        showMainGamePage()
    }

    private fun setupDebugMode() {
    }

    /**
     * Logs how long attribution took, from the request stamp to now, and reports device info
     * before branching on the user type.
     */
    override fun getChannelAfter() {
        TrackTime.deviceActivate_response = System.currentTimeMillis()
        val obj = JSONObject()
        obj.put("activity_status", "归因完成")
        obj.put(
            "time_cy",
            TrackTime.deviceActivate_response - TrackTime.deviceActivate_request
        )
        SensorDataUtil.trackEvent("need_time_cy", obj)

        //上报基本信息
        viewModel.postSetDeviceInfo()

        // Nature users wait for postCommonFilter. Other users have both flags cleared and get the
        // page at once; clearing isMarketAudit also lets checkShowGdtInstallDialog return true.
        if (ChannelConfig.isNatureUser) {
            //处理是否非自然量用户
            viewModel.postCommonFilter()
        } else {
            ChannelConfig.isAdvertShield = false
            ChannelConfig.isMarketAudit = false
            showPage()
        }

        // Requested on both branches; its result reaches isBannerDialogEnabled, which is observed
        // in initView.
        viewModel.postBannerDialogConfig()
    }

    override fun preCheckPolicyHandle() {
        // The extra is read from the launch intent; only when it is true is the start ad loaded at
        // this point.
        viewModel.isJustShowStart = intent.getBooleanExtra("justShowStart", false)
        if (viewModel.isJustShowStart) {
            loadSplashAd()
        }
    }

    override fun agreePrivacyAfter() {
        // agreePrivacy runs on the UI thread whichever thread the base class calls this from.
        runOnUiThread {
            agreePrivacy()
        }
    }

    override fun updatePermissionStatus(agreeOrNot: Boolean) {
        binding.svMainStart.updatePermissionStatus(agreeOrNot)
    }

    /**
     * Marks the start screen closed, as opposed to showAd's false. If the game has loaded and
     * music is off, a music replay is scheduled 500 ms later. A pending exit request finishes the
     * activity instead of hiding the start view.
     */
    override fun finishStartView() {
        MainApplication.app.setStartClosed(true)
        viewModel.isStartViewFinish = true
        if (viewModel.isGameLoaded && !viewModel.isGameMusicPlaying) {
            //如果游戏资源和音乐都加载完成，展示游戏首页时，自动播放游戏首页音乐（如果没有播放的话）
            binding.svMainStart.postDelayed({ replayGameMusic() }, 500)
        }

        goHomePage()
        closeStart()
        Log.i("start_tag", "隐藏默认开屏，展示游戏首页")
        if (viewModel.isExitGame) {
            finish()
        } else {
            binding.svMainStart.visibility = View.GONE
        }
    }

    private fun agreePrivacy() {
    }

    /**
     * Proceeds only when music is not playing, the start view is finished, the game is loaded and
     * the activity is paused. For example, the 500 ms replay from finishStartView while the
     * activity is resumed sets nothing; while paused, it sets the flag that onResume reads.
     */
    private fun replayGameMusic() {
        if (viewModel.isGameMusicPlaying) {
            return
        }
        if (!viewModel.isStartViewFinish) {
            return
        }
        if (!viewModel.isGameLoaded) {
            return
        }
        if (!viewModel.isPaused) {
            return
        }
        viewModel.needToReplayGameMusic = true
    }

    private fun pauseGameMusic() {
        if (!viewModel.isGameMusicPlaying) {
            return
        }
    }

    /**
     * Clears both the in-memory and the stored counters, so the timer starts from zero on its next
     * tick.
     */
    private fun resetOnlineTime() {
        viewModel.onlineTime = 0L
        viewModel.onlineStartTime = 0L
        SpUtil.writeLong("onlineTime", 0L)
        SpUtil.writeLong("lastOnlineDateTime", 0L)
    }

    /**
     * Holds the current interval subscription; disposing it stops the ticks.
     */
    private var mOnlineDisposable: Disposable? = null
    private fun cancelOnlineListener() {
        mOnlineDisposable?.dispose()
    }

    /**
     * Does nothing until the game has loaded. It cancels any earlier subscription so only one
     * timer runs, then ticks at once and every TIME_ONLINE_LISTENER ms on the io scheduler,
     * handling each tick on the main thread.
     */
    private fun onlineListener() {
        if (!viewModel.isGameLoaded) {
            return
        }
        Log.i("online_tag", "开始计时器")
        cancelOnlineListener()
        io.reactivex.Observable.interval(
            0L,
            viewModel.TIME_ONLINE_LISTENER,
            TimeUnit.MILLISECONDS,
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    mOnlineDisposable = d
                }

                override fun onNext(aLong: Long) {
                    val currentTime = System.currentTimeMillis()
                    // On the same day the stored total is reloaded. On a new day the total
                    // restarts at zero and today's date stamp is written.
                    if (DateTimeUtils.isToday(SpUtil.readLong("lastOnlineDateTime"))) {
                        //记录在线时长
                        viewModel.onlineTime = SpUtil.readLong("onlineTime")
                    } else {
                        viewModel.onlineTime = 0L
                        SpUtil.writeLong("lastOnlineDateTime", currentTime)
                    }
                    if (viewModel.onlineStartTime <= 0) {
                        viewModel.onlineStartTime = currentTime
                    }
                    // All values are milliseconds. For example, with a stored total of 3,000,000,
                    // a start of 10:00:00 and a tick at 10:01:00, 60,000 is added, the total
                    // becomes 3,060,000 and the start moves to the tick.
                    val onlineTime = currentTime - viewModel.onlineStartTime
                    if (onlineTime > 0) {
                        viewModel.onlineTime += onlineTime
                        viewModel.onlineStartTime = currentTime
                        SpUtil.writeLong("onlineTime", viewModel.onlineTime)
                    }
                    Log.i(
                        "online_tag",
                        "onlineTime = $onlineTime viewModel.onlineTime = " +
                            "${viewModel.onlineTime} viewModel.onlineStartTime = ${viewModel.onlineStartTime}"
                    )
                    // Reaching the limit shows the tip and stops the timer. A later restart from
                    // onResume, a game-loaded event or a bind success checks again on its first
                    // tick and, on the same day, shows the tip again.
                    if (viewModel.onlineTime >= viewModel.TIME_MAX_ONLINE_HOUR) {
                        Log.i("online_tag", "休息一下吧")
                        onlineOverHourTips()
                        cancelOnlineListener()
                    } else {
                        // For example, a limit of 3,600,000 and a total of 3,060,000 give 540
                        // seconds left.
                        val secondsLeft = (viewModel.TIME_MAX_ONLINE_HOUR - viewModel.onlineTime) / 1000
                        Log.i("online_tag", "时间没到，还差" + secondsLeft + "秒")
                    }
                }

                // Errors end the subscription silently; the timer stays stopped until
                // onlineListener runs again.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    private fun onlineOverHourTips() {
        toast("休息一下吧")
    }

    /**
     * Delivered on the main thread, so the runOnUiThread blocks below run immediately. A null
     * event is ignored, and codes without a branch do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMainEvent(mainEvent: MainEvent?) {
        mainEvent ?: return
        when (mainEvent.what) {
            // 游戏初始化完成
            1 -> {
                runOnUiThread {
                    viewModel.isGameLoaded = true
                    // Removing before adding keeps a single listener when code 1 arrives more than
                    // once.
                    gameWindow.decorView.viewTreeObserver.removeOnGlobalLayoutListener(mGlobalLayoutListener)
                    gameWindow.decorView.viewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener)
                    onlineListener()
                    // Music stays paused while the start screen is up. Otherwise it resumes only
                    // if it is off and a start ad was requested before.
                    if (!viewModel.isStartViewFinish) {
                        //如果开屏广告还没关闭，就停止游戏音乐
                        pauseGameMusic()
                    } else if (!viewModel.isGameMusicPlaying && viewModel.isReadyForFirstLoad) {
                        replayGameMusic()
                    }
                    SensorDataUtils.sensorIntoGame("成功进入游戏首页")
                }
            }

            // 仅退出游戏
            2 -> {
                // Set before finish so that finishStartView, if the start view closes later, also
                // finishes instead of hiding the view.
                viewModel.isExitGame = true
                finish()
            }

            6 -> {
                runOnUiThread {
                    // 调起微信授权
                    authWechat()
                }
            }

            // 请求底部横幅广告
            7 -> {
                runOnUiThread {
                    loadBannerAd()
                }
            }

            10 -> {
                if (viewModel.isGameLoaded) {
                    // Start screens are blocked only after the game has loaded; onResume allows
                    // them again.
                    MainApplication.app.setCanShowStart(false)
                }
            }

            11 -> {
                runOnUiThread {
                }
            }

            // 打开注销页面
            17 -> {
                runOnUiThread {
                    SceneAdSdk.openLogoutPage(this)
                }
            }

            // 打开隐私政策
            18 -> {
                runOnUiThread {
                    // Opens the shared web page activity with the URL passed in the htmlUrl extra,
                    // as the other page-opening codes below do.
                    val intent = Intent(this, CommonWebViewActivity::class.java)
                    intent.putExtra("htmlUrl", NetUri.getPrivacyUrl())
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }

            // 打开用户协议
            19 -> {
                runOnUiThread {
                    val intent = Intent(this, CommonWebViewActivity::class.java)
                    intent.putExtra("htmlUrl", NetUri.getServiceUrl())
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }

            20 -> {
                runOnUiThread {
                    onBackPressed()
                }
            }

            21 -> {
                // The data must be a JSONObject or the cast throws. A missing key is stored as an
                // empty string.
                val isEnergyFull = (mainEvent.data as JSONObject).optString("key_is_energy_full")
                SpUtil.writeString("key_is_energy_full", isEnergyFull)
            }

            22 -> {
                runOnUiThread {
                }
            }

            // 打开提现规则
            23 -> {
                runOnUiThread {
                    val intent = Intent(this, CommonWebViewActivity::class.java)
                    intent.putExtra("htmlUrl", NetUri.getWithdrawRuleUrl())
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }

            // 退出游戏并重置在线时长
            24 -> {
                // Same as code 2, except the online counters are cleared before finishing.
                viewModel.isExitGame = true
                resetOnlineTime()
                finish()
            }

            25 -> {
                // A missing key counts as not signed in.
                val isSignIn = (mainEvent.data as JSONObject).optBoolean("isSignIn", false)
                MainApplication.app.updateSignInStatus(isSignIn)
            }
        }
    }

    /**
     * Only code 1 is handled. A missing taskId reads as 0 and missing strings read as empty. The
     * download starts only if both storage permissions are already granted; otherwise nothing
     * happens and no permission is requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDownloadTaskEvent(taskEvent: DownloadTaskEvent?) {
        taskEvent ?: return
        when (taskEvent.what) {
            1 -> {
                val data = taskEvent.data as JSONObject
                val taskId = data.optInt("taskId")
                val packageName = data.optString("packageName")
                val appName = data.optString("appName")
                val downloadUrl = data.optString("downloadUrl")

                if (ActivityCompat.checkSelfPermission(
                        this, android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(
                        this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    DownloadAppManager.getInstance(MainApplication.app)!!
                        .downloadApp(taskId, packageName, appName, "${appName}下载", downloadUrl)
                }
            }

        }
    }

    /**
     * A height of 0 tells the game that the banner no longer takes space.
     */
    private fun closeBannerAd() {
        sendBannerHeight(0)
    }

    private fun closeStart() {
    }

    private fun showMainGamePage() {
    }

    /**
     * Kept in a field so the listener callbacks can reach the worker to show it and read its
     * container.
     */
    private var mBannerAdWorker: AdWorker? = null
    private fun loadBannerAd() {
        // The banner goes to the bottom of the screen the player sees: the game host, over this one.
        MainActivity.mainActivity?.let {
            (binding.flBottomBanner.parent as? ViewGroup)?.removeView(binding.flBottomBanner)
            it.addContentView(binding.flBottomBanner, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
        val params = AdWorkerParams()
        params.bannerContainer = binding.flBottomBanner
        mBannerAdWorker = AdWorker(this, SceneAdRequest(AdConfig.POSITION_BANNER), params, object :
            SimpleAdListener() {
            override fun onAdLoaded() {
                binding.flBottomBanner.visibility = View.VISIBLE
                mBannerAdWorker?.show(this@SplashActivity)
            }

            override fun onAdShowed() {
                val bannerContainer = mBannerAdWorker?.params?.bannerContainer
                if (bannerContainer != null) {
                    // Posted so the height is read after the banner is laid out. The height is
                    // capped at 55 dp; at a density of 3 the cap is 165 px, so a measured 200
                    // becomes 165. That value is applied with the full screen width and sent to
                    // the game.
                    bannerContainer.post {
                        val measuredHeight =
                            bannerContainer.measuredHeight.coerceAtMost(DisplayUtil.dp2px(
                                this@SplashActivity, 55
                            ))
                        bannerContainer.layoutParams.apply {
                            width = DisplayUtil.getScreenWidth(this@SplashActivity)
                            height = measuredHeight
                        }.also {
                            bannerContainer.layoutParams = it
                        }

                        sendBannerHeight(measuredHeight)
                    }
                }
            }

            // A failure is only logged; the container keeps its current visibility and no height
            // is sent.
            override fun onAdFailed(errorMessage: String?) {
                Log.i(
                    "luckyMoney",
                    "onAdFailed " + AdConfig.POSITION_BANNER + " msg = " + errorMessage
                )
            }

            // Sends a height of 0 and hides the container.
            override fun onAdClosed() {
                closeBannerAd()
                binding?.flBottomBanner?.visibility = View.GONE
            }
        })
        mBannerAdWorker?.load()
    }

    /**
     * Uses the proxy path only when the launch extras carry both a non-empty package name and a
     * non-empty product id. A missing bundle or either value empty falls back to direct
     * authorization.
     */
    private fun authWechat() {
        val bundle = intent?.extras
        if (bundle == null) {
            authWechatBySelf()
            return
        }
        val pkgName = bundle.getString("va_extra_pkg")
        val fromPrdId = bundle.getString("va_extra_from_prdid")
        if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(fromPrdId)) {
            authWechatByVASdk(this, pkgName!!, fromPrdId!!)
        } else {
            authWechatBySelf()
        }
    }

    /**
     * The callback parses the returned JSON with Gson. Missing ids and names become empty strings;
     * iconUrl may stay null, and sex becomes the text "null" when userInfo is missing. Empty
     * input, parse errors and onFail all toast, notify the game of failure and log the behavior.
     */
    private fun authWechatByVASdk(activity: Activity, pkgName: String, prdId: String) {
        if (sCallback == null) {
            sCallback = object : IWujiLoginCallback.Stub() {
                override fun onSuccess(wxLoginJsonStr: String?) {
                    Log.i("DLSdk", "WujiLoginCallback onSuccess jsonStr = $wxLoginJsonStr")
                    if (TextUtils.isEmpty(wxLoginJsonStr)) {
                        toast(getString(R.string.toast_authorization_fail))
                        bindWechatFailed()
                        SensorDataUtils.sensorUserBehavior("微信登录失败")
                        return
                    }
                    try {
                        val wxLoginResult =
                            Gson().fromJson<WxLoginResult>(wxLoginJsonStr, WxLoginResult::class.java)
                        val unionId = wxLoginResult.unionId ?: ""
                        val openId = wxLoginResult.openId ?: ""
                        val nickName = wxLoginResult.userInfo?.nickName ?: ""
                        val sex = wxLoginResult.userInfo?.sex.toString()
                        val iconUrl = wxLoginResult.userInfo?.iconUrl
                        //上报用户
                        viewModel.postBindWeChat(
                            unionId,
                            nickName,
                            openId,
                            sex,
                            iconUrl
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        toast(getString(R.string.toast_authorization_fail))
                        bindWechatFailed()
                        SensorDataUtils.sensorUserBehavior("微信登录失败（${e.localizedMessage}）")
                    }
                }

                override fun onFail(errorCode: Int, errorMsg: String?) {
                    Log.i("DLSdk", "WujiLoginCallback onFail errorCode = $errorCode errorMsg = $errorMsg")
                    toast(getString(R.string.toast_authorization_fail))
                    bindWechatFailed()
                    SensorDataUtils.sensorUserBehavior("微信登录失败（$errorMsg）")
                }
            }
        }
        val intent = Intent()
        // Targets the service class inside the com.library package, with the extra marking a proxy
        // login.
        intent.component = ComponentName("com.library", SERVICE_NAME)
        intent.putExtra(KEY_BIND_TYPE, TYPE_PROXY_LOGIN)

        if (sServiceConnection == null) {
            sServiceConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    Log.i("DLSdk", "onServiceConnected")
                    sBinder = IWujiProxyLoginInterface.Stub.asInterface(service)
                    callProxy()
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    Log.i("DLSdk", "onServiceDisconnected")
                    sBinder = null
                }
            }
        }

        // Without a binder, a bind is started and onServiceConnected calls callProxy. With a
        // binder already present, the call goes out directly.
        if (sBinder == null) {
            activity.bindService(intent, sServiceConnection!!, Context.BIND_AUTO_CREATE)
        } else {
            callProxy()
        }
    }

    private fun callProxy() {
        try {
            // Sends this app's package name, the fixed "0" and the shared callback. A null binder
            // makes the call a no-op, and a RemoteException is only printed.
            sBinder?.callAuthorizedLogin(packageName, "0", sCallback)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }


    /**
     * Stops early with a toast when WeChat is not installed. Otherwise it fetches the profile
     * through Umeng, maps gender "男" to "1", "女" to "2" and anything else, including a missing
     * value, to "0", posts the bind, then deletes the stored authorization. Errors and cancels
     * both notify the game of failure.
     */
    private fun authWechatBySelf() {
        SensorDataUtils.sensorUserBehavior("点击【微信登录】")
        val api = UMShareAPI.get(applicationContext)
        if (!api.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            toast(R.string.toast_wechat_not_install)
            SensorDataUtils.sensorUserBehavior("微信登录失败")
            return
        }
        UMShareAPI.get(applicationContext).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA) {}
            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                val unionId = data["uid"] ?: ""
                val openId = data["openid"] ?: ""
                val nickName = data["name"] ?: ""
                val gender = data["gender"] ?: ""
                val iconUrl = data["iconurl"] ?: ""
                val sex = when (gender) {
                    "男" -> "1"
                    "女" -> "2"
                    else -> "0"
                }
                viewModel.postBindWeChat(unionId, nickName, openId, sex, iconUrl)
                //删除授权
                UMShareAPI.get(applicationContext).deleteOauth(this@SplashActivity, SHARE_MEDIA.WEIXIN, null)
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                toast(getString(R.string.toast_authorization_fail))
                bindWechatFailed()
                SensorDataUtils.sensorUserBehavior("微信登录失败")
            }

            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                SensorDataUtils.sensorUserBehavior("微信登录取消授权")
                toast(R.string.toast_authorization_cancel)
                bindWechatFailed()
            }
        })
    }

    /**
     * The height is sent to the game as a decimal string.
     */
    private fun sendKeyboardHeight(keyBoardHeight: Int) {
        UnityPlayerMainActivity.SendToGame("OnKeyboardHeight", keyBoardHeight.toString())
    }

    private fun sendBannerHeight(bannerHeight: Int) {
        UnityPlayerMainActivity.SendToGame("OnBannerHeight", bannerHeight.toString())
    }

    // The game hears a bind it asked for (MainEvent 6) as it does through the bridge's WeChatAuth.
    private fun bindWechatSuccess() {
        // Null data is sent as an empty string, which the game receives exactly like a failure
        // from bindWechatFailed.
        val data = viewModel._bindWeChatLiveData.value?.data
        UnityPlayerMainActivity.SendToGame("OnWeChatAuthResponse", if (data != null) GsonUtils.toJson(data) else "")
    }

    private fun bindWechatFailed() {
        UnityPlayerMainActivity.SendToGame("OnWeChatAuthResponse", "")
    }

    override fun onAdLoaded() {
    }
}
