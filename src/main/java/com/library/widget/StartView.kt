/*
 * Hosts a splash ad in a container inside this view and decides when the start screen may hand
 * over to the main page. loadStartAd stores the activity and starts an AdWorker. Its listener
 * callbacks, a 30 s timeout and a 100 ms delayed finish all lead to toMainPage, which reports
 * through FinishStartViewCallback. Moving on needs two things, in either order: the ad must be
 * done (failed, closed, video finished or timed out), and updatePermissionStatus must have granted
 * permission. The host must forward onResume so that returning from a clicked ad moves on.
 */
package com.library.widget

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.library.MainApplication
import com.library.R
import com.library.common.SensorDataUtils
import com.library.config.AdConfig
import com.library.data.repository.GameRepository
import com.library.track.SensorsPropertyId
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class StartView : FrameLayout {

    private val TAG = "StartView"

    private val TIMEOUT_SKIP_TIME: Long = 30000L
    private val DELAY_FINISH_TIME: Long = 100L
    private var mFinishStartViewCallback: FinishStartViewCallback? = null
    private var mAdWorker: AdWorker? = null

    /**
     * Set by an ad click or by next(); once it is set, onResume leaves for the main page.
     */
    private var canJump = false

    private var mIsFirstLoad = false
    private var mIsAdLoaded = false
    /**
     * True when the ad ended before permission was granted, so the host can poll it through
     * isNoPermissionToMainPage; toMainPage clears it.
     */
    private var mNoPermissionToMainPage = false
    private var mIsAdClicked = false

    /**
     * Set when the ad fails, closes, finishes its video or times out; updatePermissionStatus(true)
     * reads it to decide whether to leave at once.
     */
    private var mAdCompleted = false
    private var mPermissionGranted = false
    private var mIsForeground = false

    private var flAdContainer: FrameLayout? = null
    private var mCloseCallback: CloseCallback? = null

    private var mActivity: Activity? = null
    /**
     * Handler() with no argument binds to the looper of the thread that constructs the view, so
     * posted runnables run there.
     */
    private val mHandler = Handler()


    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    /**
     * Detaching releases the ad worker and drops the pending 30 s and 100 ms handler posts.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mHandler.removeCallbacksAndMessages(null)
        mAdWorker?.destroy()
    }

    private fun init() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_start, this, true)
        flAdContainer = view.findViewById(R.id.fl_ad_container)
    }

    fun loadStartAd(activity: Activity) {
        mActivity = activity
        loadAd(activity)
    }

    /**
     * Only reveals the container and never calls show, so an ad that loads afterwards is shown
     * from onAdLoaded.
     */
    fun setContainer() {
        flAdContainer?.visibility = View.VISIBLE
    }

    /**
     * If the ad loaded while the container was hidden, onAdLoaded skipped show, so it happens
     * here. If the ad has not loaded yet, the now visible container lets onAdLoaded show it when
     * it arrives.
     */
    fun showStartAd() {
        flAdContainer?.visibility = View.VISIBLE
        if (mIsAdLoaded) {
            mActivity?.let { mAdWorker?.show(it) }
        }
    }

    fun setFinishStartViewCallback(callback: FinishStartViewCallback) {
        this.mFinishStartViewCallback = callback
    }

    interface FinishStartViewCallback {
        fun finishStartView()

        fun onAdLoaded()
    }

    fun closeCallback(callback: CloseCallback) {
        mCloseCallback = callback
    }

    interface CloseCallback {
        fun close()
    }

    /**
     * Granting after the ad is done calls toMainPage directly, without the 100 ms delay. A denial
     * only records the flag.
     */
    fun updatePermissionStatus(isGranted: Boolean) {
        mPermissionGranted = isGranted
        if (isGranted) {
            if (mAdCompleted) {
                toMainPage()
            }
        }
    }

    fun setFirstInto(firstInto: Boolean) {
        mIsFirstLoad = firstInto
    }

    fun onPause() {
        mIsForeground = false
    }


    /**
     * After an ad click canJump is true, so next() calls toMainPage at once when the user comes
     * back, provided this view is visible.
     */
    fun onResume() {
        if (canJump && this.visibility == View.VISIBLE) {
            next()
        }
        mIsForeground = true
    }

    fun isNoPermissionToMainPage(): Boolean {
        return mNoPermissionToMainPage
    }

    private val gameRepository by lazy {
        GameRepository()
    }


    private fun loadAd(activity: Activity) {
        // A hidden start view loads nothing, so no timeout is posted and no listener callback will
        // arrive.
        if (this.visibility != View.VISIBLE) {
            Log.i(TAG, "*** 启动页已隐藏，无法展示广告")
            return
        }
        // Clearing old posts keeps repeated loads from stacking several timeouts. A timeout ends
        // the ad as a failure does, so a permission granted later still moves on.
        mHandler.removeCallbacksAndMessages(null)
        // For example, if no callback arrives within 30000 ms, the ad is marked done; with
        // permission granted, the main page follows 100 ms later.
        mHandler.postDelayed({ mAdCompleted = true; delayFinish() }, TIMEOUT_SKIP_TIME)
        flAdContainer?.removeAllViews()
        // A new load replaces the last worker, which must not show as well.
        mAdWorker?.destroy()
        val adPosition: String = getStartAdPosition()
        val adWorkerParams = AdWorkerParams()
        adWorkerParams.setBannerContainer(flAdContainer)
        mAdWorker = AdWorker(activity, SceneAdRequest(adPosition), adWorkerParams, object :
            SimpleAdListener() {
            // A failure counts as the ad being done, and close is sent to the host whatever the
            // permission state.
            override fun onAdFailed(msg: String?) {
                Log.i(TAG, "*** onAdFailed = $msg")
                mAdCompleted = true
                delayFinish()
                if (mCloseCallback != null) {
                    mCloseCallback!!.close()
                }
                SensorDataUtils.sensorSceneAdResult(1, "启动页", adPosition, 0)
            }

            override fun onAdLoaded() {
                Log.i(TAG, "*** onAdLoaded")
                mIsAdLoaded = true
                if (mFinishStartViewCallback != null) {
                    mFinishStartViewCallback!!.onAdLoaded()
                }
                // This visibility check decides between showing now and leaving it to showStartAd.
                if (flAdContainer != null && flAdContainer!!.visibility == View.VISIBLE) {
                    mAdWorker?.show(activity)
                }
            }

            override fun onAdShowed() {
                Log.i(TAG, "*** onAdShowed")
                mIsAdLoaded = true
                // Once the ad is visible, the 30 s fallback is cancelled. From then on, only close
                // or video-finish moves on, or a return from the ad's landing page.
                mHandler.removeCallbacksAndMessages(null)
                if (mAdWorker != null) {
                    if (mAdWorker!!.adInfo != null) {
                        // The shown ad's ecpm is stored on the application object.
                        val ecpm = mAdWorker!!.adInfo.ecpm

                        MainApplication.app.setSplashEcpm(ecpm)

                        CoroutineScope(Dispatchers.IO).launch {
                        }

                    }
                }
                SensorDataUtils.trackEvent(
                    "PP_NewOneFunnel",
                    JSONObject().put(SensorsPropertyId.PROPERTY_ACTIVITY, "APP启动")
                )
                SensorDataUtils.trackEvent(
                    "PP_NewOneFunnel",
                    JSONObject().put(SensorsPropertyId.PROPERTY_ACTIVITY, "启动页")
                )
                SensorDataUtils.trackEvent(
                    "PP_NewOneFunnel",
                    JSONObject().put(SensorsPropertyId.PROPERTY_ACTIVITY, "开屏")
                )
            }

            override fun onAdClicked() {
                Log.i(TAG, "*** onAdClicked")
                mIsAdClicked = true
                // Back from the landing page, onResume moves on.
                canJump = true
                SensorDataUtils.sensorSceneAdExposureClick(
                    "启动页开屏广告",
                    "",
                    5,
                    adPosition,
                    1
                )
            }

            // With permission, this leaves now. Without it, the flag lets the host move on itself,
            // and a later updatePermissionStatus(true) also leaves, because mAdCompleted stays
            // true.
            override fun onAdClosed() {
                Log.i(TAG, "*** onAdClosed")
                mAdCompleted = true
                flAdContainer?.removeAllViews()
                if (mPermissionGranted) {
                    toMainPage()
                } else {
                    mNoPermissionToMainPage = true
                }
                if (mCloseCallback != null) {
                    mCloseCallback!!.close()
                }
            }

            // Handled like a close, except that the container keeps its views.
            override fun onVideoFinish() {
                Log.i(TAG, "*** onVideoFinish")
                mAdCompleted = true
                if (mPermissionGranted) {
                    toMainPage()
                } else {
                    mNoPermissionToMainPage = true
                }
                if (mCloseCallback != null) {
                    mCloseCallback!!.close()
                }
            }
        })
        mAdWorker!!.load()
    }

    /**
     * The first call only sets canJump; a call made when canJump is already set goes to the main
     * page.
     */
    private fun next() {
        if (canJump) {
            toMainPage()
        } else {
            canJump = true
        }
    }

    /**
     * Without permission, nothing is scheduled and mAdCompleted stays true, so
     * updatePermissionStatus(true) finishes later. With permission, mAdCompleted is reset so a
     * later grant does not call toMainPage again, and clearing the handler drops the 30 s timeout
     * before the 100 ms post.
     */
    private fun delayFinish() {
        if (mPermissionGranted) {
            mAdCompleted = false
            mHandler.removeCallbacksAndMessages(null)
            mHandler.postDelayed({ toMainPage() }, DELAY_FINISH_TIME)
        }
    }

    /**
     * Returns without effect if the activity is missing, destroyed or finishing, or if this view
     * is hidden. The state flags are kept, so a later trigger can still succeed.
     */
    private fun toMainPage() {
        if (mActivity == null || mActivity!!.isDestroyed || mActivity!!.isFinishing
            || this.visibility != View.VISIBLE
        ) {
            return
        }
        mNoPermissionToMainPage = false
        if (mFinishStartViewCallback != null) {
            mFinishStartViewCallback!!.finishStartView()
        }
    }

    /**
     * Every load uses the same splash position from AdConfig.
     */
    private fun getStartAdPosition(): String {
        return AdConfig.POSITION_SPLASH
    }

}
