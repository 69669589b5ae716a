package com.obraren.sceneadsdk.csjsdk;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * A loaded CSJ native (or draw-feed) ad as the loader's nativeAdData, with the listener and loader it belongs to.
 */
public class NativeAdDataWrapper {
    private final TTNativeAd nativeAd;
    private final IAdListener adListener;
    private final AdLoader adLoader;

    public NativeAdDataWrapper(TTNativeAd nativeAd, IAdListener adListener, AdLoader adLoader) {
        this.nativeAd = nativeAd;
        this.adListener = adListener;
        this.adLoader = adLoader;
    }
}
