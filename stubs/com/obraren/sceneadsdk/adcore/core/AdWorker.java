/**
 * Stand-in for the ad SDK's AdWorker: loads and shows one ad of a position (stubs/, not the real SDK; no ad
 * network, no mediation). All listener calls come on the main thread. Each show is reported, as the SDK does, to
 * the IThirdPartyStatistics of SceneAdSdk's params as "ad_show" with adPlacement (the position), ad_source_type
 * (1 reward video, 0 other) and ad_ecpm_number, right before onAdShowed.
 * <ul>
 * <li>load(): after stub.ad.loadDelayMs (default 300) ms answers onAdLoaded, or onAdFailed when stub.ad.loadFail
 * is true. getAdInfo() then holds eCPM stub.ad.ecpm (default 0), source id stub.ad.sourceId (default "stub") and
 * type REWARD_VIDEO (no banner container) or OTHER (banner container).</li>
 * <li>show(activity) with params' banner container: a placeholder block ("AD" + close button) goes into the
 * container, then onAdShowed; a tap gives onAdClicked; close removes it and gives onAdClosed.</li>
 * <li>show(activity) without a container: a full-screen placeholder Dialog; onAdShowed when it shows, onAdClicked
 * on a tap; closing it (button or Back) gives onVideoFinish, [onStimulateSuccess when stub.ad.stimulateSuccess is
 * true, default false], onRewardFinish, onAdClosed in that order.</li>
 * <li>show() before a load has answered, or without a usable activity: onAdShowFailed(), then, for a
 * SimpleAdListener, onAdShowFailed(ErrorInfo). show() while the placeholder is still up is ignored.</li>
 * <li>destroy(): drops pending answers and removes the placeholder without further callbacks.</li>
 * </ul>
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.view.PlaceholderAdViews;
import com.obraren.sceneadsdk.adcore.core.bean.AdInfo;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWorker {
    private static final String TAG = "SceneAdWorker";

    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private final IAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdInfo adInfo;
    private boolean ready;
    private boolean showing;
    private boolean destroyed;
    private View shownView;
    private Dialog shownDialog;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        SceneAdSdk.attach(context);
        this.request = request;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        if (destroyed) {
            return;
        }
        ready = false;
        LogUtils.logi(TAG, "load " + position());
        handler.postDelayed(() -> {
            if (destroyed) {
                return;
            }
            if (Boolean.parseBoolean(System.getProperty("stub.ad.loadFail", "false"))) {
                LogUtils.logw(TAG, "load failed by setting " + position());
                if (listener != null) {
                    listener.onAdFailed("stand-in: load failed (stub.ad.loadFail)");
                }
                return;
            }
            AdSourceType type = container() == null ? AdSourceType.REWARD_VIDEO : AdSourceType.OTHER;
            adInfo = new AdInfo(ecpmSetting(), type, System.getProperty("stub.ad.sourceId", "stub"));
            ready = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        }, longSetting("stub.ad.loadDelayMs", 300));
    }

    public void show(final Activity activity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> show(activity));
            return;
        }
        if (destroyed) {
            return;
        }
        if (showing) {
            LogUtils.logi(TAG, "already showing " + position());
            return;
        }
        if (!ready) {
            showFailed(-1, "ad not loaded");
            return;
        }
        ViewGroup container = container();
        String label = "AD " + position();
        if (container != null) {
            ready = false;
            showing = true;
            shownView = PlaceholderAdViews.create(container.getContext(), label, this::clicked, this::closeInContainer);
            container.addView(shownView);
            reportShow();
            if (listener != null) {
                listener.onAdShowed();
            }
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            showFailed(-2, "no usable activity");
            return;
        }
        ready = false;
        showing = true;
        shownDialog = PlaceholderAdViews.showFullScreen(activity, label, () -> {
            if (!destroyed) {
                reportShow();
            }
            if (!destroyed && listener != null) {
                listener.onAdShowed();
            }
        }, this::clicked, this::closeFullScreen);
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        handler.removeCallbacksAndMessages(null);
        if (shownDialog != null) {
            shownDialog.dismiss();
            shownDialog = null;
        }
        removeShownView();
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    private void clicked() {
        if (!destroyed && listener != null) {
            listener.onAdClicked();
        }
    }

    private void closeInContainer() {
        removeShownView();
        showing = false;
        if (!destroyed && listener != null) {
            listener.onAdClosed();
        }
    }

    private void closeFullScreen() {
        shownDialog = null;
        showing = false;
        if (destroyed || listener == null) {
            return;
        }
        listener.onVideoFinish();
        if (Boolean.parseBoolean(System.getProperty("stub.ad.stimulateSuccess", "false"))) {
            listener.onStimulateSuccess();
        }
        listener.onRewardFinish();
        listener.onAdClosed();
    }

    private void reportShow() {
        SceneAdParams sdkParams = SceneAdSdk.params();
        if (sdkParams == null || sdkParams.getThirdPartyStatistics() == null || adInfo == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("adPlacement", position());
            json.put("ad_source_type", adInfo.getAdSourceType() == AdSourceType.REWARD_VIDEO ? 1 : 0);
            json.put("ad_ecpm_number", adInfo.getEcpm());
            sdkParams.getThirdPartyStatistics().execUpload(SceneAdSdk.getApplication(), "ad_show", json);
        } catch (JSONException e) {
            LogUtils.logw(TAG, "ad_show not reported: " + e);
        }
    }

    private void showFailed(int code, String msg) {
        LogUtils.logw(TAG, "show failed " + position() + ": " + msg);
        if (listener != null) {
            listener.onAdShowFailed();
            if (listener instanceof SimpleAdListener) {
                ((SimpleAdListener) listener).onAdShowFailed(new ErrorInfo(code, msg));
            }
        }
    }

    private void removeShownView() {
        if (shownView != null) {
            ViewParent parent = shownView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(shownView);
            }
            shownView = null;
        }
    }

    private ViewGroup container() {
        return params == null ? null : params.getBannerContainer();
    }

    private String position() {
        return request == null ? "" : request.getPosition();
    }

    private static double ecpmSetting() {
        try {
            return Double.parseDouble(System.getProperty("stub.ad.ecpm", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long longSetting(String name, long def) {
        try {
            return Long.parseLong(System.getProperty(name, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
