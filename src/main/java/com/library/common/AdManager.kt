/*
 * Loads and shows full-screen ads by position string through the ad SDK's AdWorker, and reports
 * each outcome to a caller-supplied BooleanConsumer. showSplashAd keeps at most one worker per
 * position in mSplashAdWorkers, destroying any worker it replaces. destroy and destroyAll release
 * the stored workers.
 */
package com.library.common

import android.app.Activity
import android.text.TextUtils
import com.annimon.stream.function.BooleanConsumer
import com.library.config.AdConfig
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest

object AdManager {
    /**
     * Holds a single position, so needAdTips is true for AdConfig.POSITION_20011 and false for
     * every other string.
     */
    private val mAdTips = arrayListOf(AdConfig.POSITION_20011)

    /**
     * 该广告位是否需要显示tips
     */
    fun needAdTips(position: String): Boolean = mAdTips.contains(position)

    val mSplashAdWorkers: MutableMap<String, AdWorker> = HashMap()
    /**
     * Returns without ever calling the consumer if the activity is finishing or destroyed, or if
     * the position is empty. Otherwise the consumer can fire several times for one ad: false on
     * show, click or any failure, and true only on close.
     */
    fun showSplashAd(position: String, activity: Activity, consumer: BooleanConsumer) {
        if (activity.isFinishing || activity.isDestroyed)
            return
        if (TextUtils.isEmpty(position)) return
        // Declared before the worker is built so that the listener below can call show on the
        // worker it belongs to.
        var adWorker: AdWorker? = null
        val params = AdWorkerParams()
        params.setBannerContainer(null)
        adWorker = AdWorker(activity, SceneAdRequest(position), params, object : SimpleAdListener() {
            override fun onAdShowed() {
                super.onAdShowed()
                consumer.accept(false)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                // The ad may finish loading after the activity has gone. In that case it is not
                // shown and the consumer is not called.
                if (activity.isFinishing || activity.isDestroyed)
                    return
                adWorker?.show(activity)
            }

            override fun onAdShowFailed() {
                super.onAdShowFailed()
                consumer.accept(false)
            }

            override fun onAdShowFailed(error: ErrorInfo?) {
                super.onAdShowFailed(error)
                consumer.accept(false)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                consumer.accept(true)
            }

            override fun onAdFailed(msg: String) {
                super.onAdFailed(msg)
                consumer.accept(false)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                consumer.accept(false)
            }
        })
        // put returns the worker previously stored under this position. That worker is destroyed,
        // so two live workers never share a key.
        mSplashAdWorkers.put(position, adWorker)?.destroy()
        adWorker?.load()
    }


    fun destroy(position: String) {
        if (TextUtils.isEmpty(position)) return
        mSplashAdWorkers[position]?.let { worker ->
            worker.destroy()
            mSplashAdWorkers.remove(position)
        }
    }


    fun destroyAll() {
        for (worker in mSplashAdWorkers) {
            worker.value.destroy()
        }
        // The map is cleared after the loop, because removing entries while iterating it would
        // throw.
        mSplashAdWorkers.clear()
    }
}
