/*
 * A base for loaders of this ad SDK's ads. Subclasses get a native ad client bound to the loader's
 * context, and a request slot keyed by the loader's positionId from AdLoader. The slot allows deep
 * links by default, and subclasses can turn them off through the one-argument builder.
 */
package com.obraren.sceneadsdk.csjsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 穿山甲广告加载器基类
 */
public abstract class CsjAdLoaderBase extends AdLoader {

    public CsjAdLoaderBase(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfig, adListener, params, sceneAdId);
    }

    protected TTAdNative getAdNative() {
        // Creates a new client on each call, bound to the context the loader was constructed with.
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    protected AdSlot buildAdSlot() {
        // Deep links are allowed unless a subclass calls the one-argument form with false.
        return buildAdSlot(true);
    }

    /**
     * The default slot of this loader's code id: 1080x1920 images, one ad.
     */
    protected AdSlot buildAdSlot(boolean supportDeepLink) {
        // The loader's positionId becomes the slot's code id, so each loader requests ads for its
        // own placement.
        return new AdSlot.Builder().setCodeId(positionId)
                .setSupportDeepLink(supportDeepLink)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .build();
    }
}
