/**
 * Stand-in for the ad SDK's AdLoader: the base of one ad network's loader for one position (stubs/, not the real
 * SDK; there is no mediation, so "the next source" is a failure report). Subclasses implement loadAfterInit()
 * (start the network load) and doShow(Activity); on a network answer they set nativeAdData / call
 * setMediaExtraInfo and adListener.onAdLoaded(), or call loadNext() then loadFailStat(msg), which reports
 * adListener.onAdFailed(msg) on the main thread. renderNativeView() shows a placeholder through wrapperRender(null)
 * or in params' banner container; renderNativeInteraction(activity) shows it full screen; both report onAdShowed,
 * onAdClicked on a tap and onAdClosed on close (onAdShowFailed when there is nowhere to show).
 * The network code id (positionId), type and eCPM come from the PositionConfigItem.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.PlaceholderAdViews;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Map;

public abstract class AdLoader {
    protected final String AD_LOG_TAG = "SceneAdLoader";

    protected Context context;
    protected Context application;
    protected AdSource source;
    protected PositionConfigBean.PositionConfigItem positionConfig;
    protected IAdListener adListener;
    protected AdWorkerParams params;
    protected String sceneAdId;
    protected String positionId;
    protected Object nativeAdData;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String failMessage;
    private boolean destroyed;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig,
                    IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        Context app = context != null ? context.getApplicationContext() : null;
        this.application = app != null ? app : SceneAdSdk.getApplication();
        this.source = source;
        this.positionConfig = positionConfig;
        this.adListener = adListener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        this.positionId = positionConfig != null ? positionConfig.adId : null;
    }

    public void load() {
        if (!destroyed) {
            loadAfterInit();
        }
    }

    public void show(Activity activity) {
        if (!destroyed) {
            doShow(activity);
        }
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionConfig != null ? positionConfig.positionType : 0;
    }

    public double getEcpm() {
        return positionConfig != null ? positionConfig.ecpm : 0;
    }

    protected abstract void loadAfterInit();

    protected abstract void doShow(Activity activity);

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    protected boolean isVideo() {
        return false;
    }

    protected Object getAdObject() {
        return null;
    }

    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    protected void setMediaExtraInfo(Map<String, Object> mediaExtraInfo) {
        LogUtils.logd(AD_LOG_TAG, "media extra info " + positionId + ": " + mediaExtraInfo);
    }

    protected void loadFailStat(String msg) {
        failMessage = msg;
        LogUtils.logw(AD_LOG_TAG, "load failed " + positionId + ": " + msg);
    }

    protected void loadNext() {
        handler.post(() -> {
            if (!destroyed && adListener != null) {
                adListener.onAdFailed(failMessage != null ? failMessage : "no ad");
            }
        });
    }

    protected void renderNativeView() {
        final ViewGroup container = params != null ? params.getBannerContainer() : null;
        Context viewContext = container != null ? container.getContext() : context;
        final View[] adView = new View[1];
        adView[0] = PlaceholderAdViews.create(viewContext, "AD " + positionId, this::clicked, () -> {
            if (container != null) {
                container.removeAllViews();
            } else {
                ViewParent parent = adView[0].getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(adView[0]);
                }
            }
            closed();
        });
        INativeAdRender render = wrapperRender(null);
        if (render != null) {
            render.render(adView[0]);
        } else if (container != null) {
            container.addView(adView[0]);
        } else {
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }

    protected void renderNativeInteraction(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        PlaceholderAdViews.showFullScreen(activity, "AD " + positionId, () -> {
            if (!destroyed && adListener != null) {
                adListener.onAdShowed();
            }
        }, this::clicked, this::closed);
    }

    private void clicked() {
        if (!destroyed && adListener != null) {
            adListener.onAdClicked();
        }
    }

    private void closed() {
        if (!destroyed && adListener != null) {
            adListener.onAdClosed();
        }
    }
}
