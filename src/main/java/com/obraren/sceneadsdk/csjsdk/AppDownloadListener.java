package com.obraren.sceneadsdk.csjsdk;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * App-download listener of a CSJ ad, kept with the loader that showed it.
 */
public class AppDownloadListener implements TTAppDownloadListener {
    private final AdLoader adLoader;

    public AppDownloadListener(AdLoader adLoader) {
        this.adLoader = adLoader;
    }
}
