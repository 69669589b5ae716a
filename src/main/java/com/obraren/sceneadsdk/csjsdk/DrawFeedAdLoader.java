/*
 * Loads one draw-style video feed ad through the ad SDK and turns it into native ad data for the
 * shared loader base. loadAfterInit requests the ad with the base slot, keeps the first returned
 * item in drawFeedAd, wraps it in NativeAdDataWrapper and then reports onAdLoaded; an error or an
 * empty list instead hands off to loadNext and records the failure text. doShow and
 * getAdvertisersInformation both read drawFeedAd, so they depend on a completed load, and destroy
 * releases the SDK ad before the base cleanup runs.
 */
package com.obraren.sceneadsdk.csjsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.VideoDrawStyle;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲视频信息流广告
 */
public class DrawFeedAdLoader extends CsjAdLoaderBase {

    /**
     * Set only by a successful onDrawFeedAdLoad; stays null before that or after a failed load.
     */
    private TTDrawFeedAd drawFeedAd;

    public DrawFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfig, adListener, params, sceneAdId);
    }

    @Override
    public void destroy() {
        // Null check lets destroy run on a loader whose load never succeeded.
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        if (activity != null) {
            // Precondition: a completed load, since drawFeedAd is used here without a null check;
            // only the activity is checked.
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        // 注册交互
        renderNativeView();
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        // A render the base already made a VideoDrawStyle is kept; otherwise it is replaced by a
        // VideoDrawStyle bound to the banner container, except when there are no params or no
        // container, in which case the base render is returned unchanged.
        INativeAdRender r = super.wrapperRender(render);
        if (r instanceof VideoDrawStyle) {
            return r;
        }

        ViewGroup container = this.params == null ? null : this.params.getBannerContainer();
        if (container == null) {
            return r;
        }

        VideoDrawStyle style = new VideoDrawStyle(application, container);
        // A null color array or a text color of 0 counts as not configured, so the style keeps its
        // own defaults for that value.
        if(this.params.getDrawVideoBtnColors() != null){
            style.setBtnBackgroundColors(this.params.getDrawVideoBtnColors());
        }
        if(this.params.getDrawVideoBtnTextColor() != 0){
            style.setBtnTextColor(this.params.getDrawVideoBtnTextColor());
        }

        return style;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Goes two superclass levels up from the runtime ad class to find the declared field h,
        // reads it from the ad and invokes its no-argument method bt; a missing field or method,
        // or a result that is not a JSONObject, surfaces as the declared Throwable.
        Class<?> superclass = drawFeedAd.getClass().getSuperclass().getSuperclass();
        Field hField = superclass.getDeclaredField("h");
        hField.setAccessible(true);
        Object impObj = hField.get(drawFeedAd);
        Method btMethod = impObj.getClass().getDeclaredMethod("bt");
        return (JSONObject) btMethod.invoke(impObj);
    }

    @Override
    protected void loadAfterInit() {
        getAdNative().loadDrawFeedAd(buildAdSlot(false), new TTAdNative.DrawFeedAdListener() {

            @Override
            public void onError(int code, String message) {
                // loadNext runs before the failure is recorded; for example code 5 with message
                // "timeout" is recorded as "5-timeout".
                loadNext();
                loadFailStat(code + "-" + message);
                LogUtils.logi(AD_LOG_TAG, "CSJLoader onError");
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // A null or empty list is treated like an error: hand off to the next source and
                // record the fixed failure text.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    loadFailStat("加载广告数据为null");
                    return;
                }
                // Only the first ad is used even if the SDK returns several.
                drawFeedAd = list.get(0);
                setMediaExtraInfo(drawFeedAd.getMediaExtraInfo());

                // 设置视频允许打断
                drawFeedAd.setCanInterruptVideoPlay(true);
                // nativeAdData is filled before onAdLoaded fires, so listeners reacting to the
                // load find the wrapper ready.
                nativeAdData = new NativeAdDataWrapper(drawFeedAd, adListener, DrawFeedAdLoader.this);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

}
