/*
 * Loads one native feed ad and hands it to the shared loader base as a NativeAdDataWrapper. Unlike
 * the loaders that use the base slot, it builds its own slot: deep links allowed, an accepted
 * image size of 600 by 257, native ad type 2 and a single ad. Showing only registers interaction
 * through renderNativeInteraction on the given activity, and destroy frees the SDK ad before the
 * base cleanup.
 */
package com.obraren.sceneadsdk.csjsdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲信息流广告
 */
public class NativeAdLoader extends CsjAdLoaderBase {
    /**
     * Null until onNativeAdLoad receives a non-empty list.
     */
    private TTNativeAd nativeAd;

    public NativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfig, adListener, params, sceneAdId);
    }

    @Override
    public void destroy() {
        // Null check allows destroy after a failed or never-started load.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        // 注册交互
        renderNativeInteraction(activity);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Goes one superclass level up from the runtime ad class, reads its declared field h and
        // invokes the no-argument method bt on that value; needs a completed load, as nativeAd is
        // not checked.
        Class<?> superclass = nativeAd.getClass().getSuperclass();
        Field hField = superclass.getDeclaredField("h");
        hField.setAccessible(true);
        Object impObj = hField.get(nativeAd);
        Method btMethod = impObj.getClass().getDeclaredMethod("bt");
        return (JSONObject) btMethod.invoke(impObj);
    }

    @Override
    protected void loadAfterInit() {
        // Exactly one ad is requested, which matches list.get(0) in the load callback.
        AdSlot slot = new AdSlot.Builder().setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1)
                .build();

        getAdNative().loadNativeAd(slot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors hand off to the next source first, then record "code-message".
                loadNext();
                loadFailStat(code + "-" + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // An empty result is handled as a failure with the fixed text instead of an error
                // code.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat("加载广告数据为null");
                    return;
                }
                nativeAd = list.get(0);
                setMediaExtraInfo(nativeAd.getMediaExtraInfo());
                // The wrapper is stored before onAdLoaded so listeners can read nativeAdData at
                // once.
                nativeAdData = new NativeAdDataWrapper(nativeAd, adListener, NativeAdLoader.this);
                LogUtils.logi(AD_LOG_TAG, "CSJLoader onNativeAdLoad");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
