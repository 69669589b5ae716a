/*
 * Loads and shows a full-screen video ad. loadAfterInit requests it with the base slot; on load it
 * stores the ad, attaches a download listener, builds an interaction listener that forwards show,
 * click, close, completion and skip events to adListener, and only then reports onAdLoaded. doShow
 * attaches that same listener again and shows the ad on the given activity, doing nothing if no ad
 * has loaded or the activity is null. Load errors hand off to loadNext and record "code-message".
 */
package com.obraren.sceneadsdk.csjsdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频
 */
public class FullScreenVideoLoader extends CsjAdLoaderBase {
    /**
     * Null until onFullScreenVideoAdLoad runs; doShow checks it before use.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load and kept so doShow can attach it again right before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfig, adListener, params, sceneAdId);
    }

    @Override
    protected boolean isVideo() {
        // Tells the loader base that this ad type is a video.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        if (fullScreenVideoAd != null && activity != null) {
            // Re-applies the listener built at load time just before showing, so the ad's events
            // reach adListener.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads the declared field b on the runtime ad class itself, not a superclass, then calls
        // its no-argument method bt; requires a completed load because fullScreenVideoAd is
        // dereferenced without a check.
        Field adField = fullScreenVideoAd.getClass().getDeclaredField("b");
        adField.setAccessible(true);
        Object impObj = adField.get(fullScreenVideoAd);
        Method btMethod = impObj.getClass().getDeclaredMethod("bt");
        return (JSONObject) btMethod.invoke(impObj);
    }

    @Override
    protected void loadAfterInit() {
        getAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The unqualified toString() here belongs to the anonymous listener, not to the
                // loader.
                LogUtils.loge(AD_LOG_TAG, toString() + " CSJLoader onError," + "sceneAdId:" + sceneAdId + ",position:" + positionId +
                        ",code: " + code + ", message: " + message);
                loadNext();
                loadFailStat(code + "-" + message);
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + " CSJLoader onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(final TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + " CSJLoader onFullScreenVideoAdLoad " + "sceneAdId:" + sceneAdId + ",position:" + positionId);
                fullScreenVideoAd = ad;
                setMediaExtraInfo(fullScreenVideoAd.getMediaExtraInfo());
                // Downloads started from this ad report through an AppDownloadListener bound to
                // this loader.
                fullScreenVideoAd.setDownloadListener(new AppDownloadListener(FullScreenVideoLoader.this));

                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdShow " + "sceneAdId:" + sceneAdId + ",position:" + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdVideoBarClick");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdClose");
                        if (adListener != null) {
                            // Closing reports onRewardFinish first and then onAdClosed, in that
                            // order, for every close.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    /**
                     * 视频播放完成时回调
                     */
                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onVideoComplete");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    /**
                     * 视频跳过回调
                     */
                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onSkippedVideo");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                // Attached at load time as well as in doShow, so events are forwarded from the
                // moment the ad is ready.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded fires only after the ad, download listener and interaction listener
                // are all in place.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
