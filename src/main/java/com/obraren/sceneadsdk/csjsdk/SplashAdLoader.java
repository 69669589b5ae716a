/*
 * Loads a splash ad, adds its view to the banner container on show, and can wire the click-eye
 * style, which is switched on by positionConfig.isUseIcon(). The load picks its slot by that flag:
 * click-eye requests the container's measured size, or the screen size when the container has no
 * size yet, and otherwise the base slot is used. On load the ad is stored, click-eye set up when
 * enabled, onAdLoaded reported, and then download and interaction listeners map clicks, shows,
 * skips and time-overs to adListener. Errors and the timeout callback hand off to loadNext.
 * SplashClickEye links the SDK's click-eye callbacks to the SplashClickEyeManager animation.
 */
package com.obraren.sceneadsdk.csjsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjcore.TTSplashUtil;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲开屏广告
 */
public class SplashAdLoader extends CsjAdLoaderBase {
    private TTSplashAd splashAd;
    /**
     * Fixed in the constructor; decides both the slot built at load and whether click-eye is wired
     * and logged.
     */
    private boolean useClickEye;

    /**
     * Set only by showClickEye when the context is an Activity; otherwise stays null.
     */
    private SplashClickEyeManager clickEyeManager;
    /**
     * Same lifetime as clickEyeManager; onAdClicked checks it for null before touching its float
     * view.
     */
    private SplashClickEye clickEyeListener;

    public SplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfig, adListener, params, sceneAdId);
        useClickEye = positionConfig.isUseIcon();
    }

    @Override
    protected Object getAdObject() {
        // Hands the raw splash ad to the base; null before a load succeeds.
        return splashAd;
    }

    @Override
    protected void doShow(Activity activity) {
        // The view is added only if it has no parent yet, since Android throws
        // IllegalStateException when adding a view that already has one; without an ad, params or
        // container nothing happens.
        if (splashAd != null && splashAd.getSplashView().getParent() == null
                && params != null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(splashAd.getSplashView());
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads the declared field e on the runtime splash ad class and invokes its no-argument bt
        // method; splashAd must already be loaded.
        Field eField = splashAd.getClass().getDeclaredField("e");
        eField.setAccessible(true);
        Object impObj = eField.get(splashAd);
        Method btMethod = impObj.getClass().getDeclaredMethod("bt");
        return (JSONObject) btMethod.invoke(impObj);
    }

    @Override
    protected void loadAfterInit() {
        AdSlot adSlot;
        if (useClickEye) {
            // 点睛样式：优先按广告容器的宽高请求素材，容器尚无尺寸时使用屏幕宽高
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);

            // With no params or container the builder keeps the 1080 by 1920 size set above.
            ViewGroup container = params != null ? params.getBannerContainer() : null;

            if (container != null) {
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();
                // Both sides must be positive: a container measured as 1080 by 0 before layout
                // falls back to the app screen width and height.
                if (containerWidth > 0 && containerHeight > 0) {
                    builder.setImageAcceptedSize(containerWidth, containerHeight);
                } else {
                    builder.setImageAcceptedSize(
                            ScreenUtils.getAppScreenWidth(),
                            ScreenUtils.getAppScreenHeight()
                    );
                }
            }

            adSlot = builder.build();
        } else {
            // Without click-eye, the slot comes from the base builder.
            adSlot = buildAdSlot(false);
        }

        getAdNative().loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                loadNext();
                loadFailStat(code + "-" + message);
                LogUtils.logi(AD_LOG_TAG, "CSJLoader onError");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.logi(AD_LOG_TAG, "CSJLoader onSplashAdLoad");
                splashAd = ad;
                setMediaExtraInfo(splashAd.getMediaExtraInfo());
                // Click-eye is installed before onAdLoaded is reported, so it is ready when
                // listeners react to the load.
                if (useClickEye) {
                    LogUtils.logw(AD_LOG_TAG, "服务器配置：使用点睛样式");
                    showClickEye(SplashAdLoader.this, splashAd, splashAd.getSplashView());
                } else {
                    LogUtils.logi(AD_LOG_TAG, "服务器配置：不使用点睛样式");
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // Download and interaction listeners are attached only after onAdLoaded has been
                // delivered.
                splashAd.setDownloadListener(new AppDownloadListener(SplashAdLoader.this));

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdClicked");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        // A click removes any click-eye float view from its parent and drops the
                        // reference to it.
                        if (clickEyeListener != null && clickEyeListener.floatView != null) {
                            TTSplashUtil.removeFromParent(clickEyeListener.floatView);
                            clickEyeListener.floatView = null;
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdShow");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and time-over both log click-eye support, but skip reports
                        // onAdClosed while time-over reports onVideoFinish instead.
                        logClickEyeSupport(SplashAdLoader.this);
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        logClickEyeSupport(SplashAdLoader.this);
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                // A timeout is handled like an error and recorded with the text "Timeout".
                loadNext();
                loadFailStat("Timeout");
                LogUtils.logi(AD_LOG_TAG, "CSJLoader Timeout");
            }
        }, 5000);
    }


    /**
     * 显示点睛样式
     */
    static void showClickEye(SplashAdLoader self, TTSplashAd splashAd, View splashView) {
        // Needs a non-null ad and view and an Activity context; it sets the listener on the ad and
        // registers the ad, its view and the activity's decor view with the shared
        // SplashClickEyeManager singleton, and with any other context it only logs.
        if (splashAd != null && splashView != null) {
            if (self.context instanceof Activity) {
                Activity activity = (Activity) self.context;
                // Without params the container passed is null and the animation flag is false,
                // which later stops the animation from starting.
                self.clickEyeListener =
                        new SplashClickEye(activity, splashAd, self.params != null ? self.params.getBannerContainer() : null,
                                self.params != null && self.params.isShouldShowTTSplashAnim());
                splashAd.setSplashClickEyeListener(self.clickEyeListener);
                self.clickEyeManager = SplashClickEyeManager.getInstance();
                self.clickEyeManager.setSplashInfo(splashAd, splashView, activity.getWindow().getDecorView());
            } else {
                LogUtils.loge(self.AD_LOG_TAG, "非Activity类型的Context，不支持使用点睛样式");
            }
        }
    }


    /**
     * 开屏点睛样式事件监听
     */
    public static class SplashClickEye
            implements ISplashClickEyeListener {
        /**
         * 是否进行开屏点睛动画
         */
        private boolean shouldShowAnim;

        /**
         * Package-visible so SplashClickEyeCallbackAdapter can tell this ad the animation
         * finished.
         */
        TTSplashAd splashAd;
        private View bannerContainer;
        /**
         * Kept through a SoftReference, so the Activity can still be reclaimed; animation start
         * returns early once the reference is cleared.
         */
        private SoftReference<Activity> activityRef;

        /**
         * 自建点睛样式的view，用于TTSplashAd和开屏点睛样式，之间衔接的承接view
         */
        private View floatView;

        public SplashClickEye(Activity activity, TTSplashAd splashAd, View bannerContainer, boolean shouldShowAnim) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.bannerContainer = bannerContainer;
            this.shouldShowAnim = shouldShowAnim;
        }

        @Override
        public boolean isSupportSplashClickEye(boolean isSupport) {
            // 记录是否支持点睛
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            // Stores the SDK's support flag in the shared manager for
            // onSplashClickEyeAnimationFinish, but always answers false to the SDK.
            manager.setSupportSplashClickEye(isSupport);
            return false;
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
            // The animation starts only when it is enabled and the activity, ad and container are
            // all present.
            if (!shouldShowAnim) {
                return;
            }

            if (activityRef.get() == null || splashAd == null || bannerContainer == null) {
                return;
            }

            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();

            // The activity's content root is passed both as the second and the third argument.
            ViewGroup splashClickEyeAnimationView = activityRef.get().findViewById(android.R.id.content);

            // The view returned by the manager is kept so a click or the finish callback can
            // remove it later.
            floatView = manager.startClickEyeAnimation(bannerContainer,
                    splashClickEyeAnimationView,
                    splashClickEyeAnimationView,
                    new SplashClickEyeCallbackAdapter(this)
            );
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            boolean isSupportSplashClickEye = manager.isSupportSplashClickEye();

            // The float view is removed only if the animation was enabled and the manager recorded
            // support, while the click-eye data is cleared in every case.
            if (shouldShowAnim && isSupportSplashClickEye) {
                LogUtils.logi(null, "开屏点睛样式动画结束 ，移除点睛悬浮窗");
                TTSplashUtil.removeFromParent(floatView);
            }

            manager.clearClickEyeData();
        }
    }

    /**
     * 点睛情况统计
     */
    static void logClickEyeSupport(SplashAdLoader self) {
        // Runs only with click-eye enabled; in debug builds an unsupported result also shows a
        // short toast.
        if (self.useClickEye) {
            boolean supportSplashClickEye = TTSplashUtil.isSupportSplashClickEye();
            String msg = "本次CSJ开屏素材是否支持点睛：" + supportSplashClickEye;
            LogUtils.logw(null, msg);
            if (SceneAdSdk.isDebug()&& !supportSplashClickEye) {
                Toast.makeText(self.context, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
