/*
 * Holds one splash ad's views for the click-eye effect and moves the splash view into a small
 * floating window in the corner. Callers store the ad, its view and the decor view with
 * setSplashInfo, and the support flag with setSupportSplashClickEye. startClickEyeAnimation then
 * reparents the splash view and animates it, and clearClickEyeData drops the references
 * afterwards. All state lives in a lazily created singleton, so every caller sees the same splash
 * views and flag.
 */
package com.obraren.sceneadsdk.csjsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.csjcore.TTSplashUtil;

/**
 * 开屏点睛管理：把开屏广告的view从广告容器的位置缩小到右下角的悬浮窗
 */
public class SplashClickEyeManager {
    /**
     * The float size and margin are in dp and are turned into pixels with the screen density when
     * the animation starts; the duration is in milliseconds.
     */
    private static final int FLOAT_WIDTH_DP = 99;
    private static final int FLOAT_HEIGHT_DP = 176;
    private static final int FLOAT_MARGIN_DP = 16;
    private static final int ANIMATION_DURATION = 300;

    /**
     * This is volatile so that the double-checked lock in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile SplashClickEyeManager instance;

    /**
     * These fields hold the ad and its views strongly until clearClickEyeData runs, so the splash
     * views stay reachable until then.
     */
    private TTSplashAd splashAd;
    private View splashView;
    private View decorView;
    private boolean supportSplashClickEye;

    private SplashClickEyeManager() {
    }

    public static SplashClickEyeManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, under the
        // lock, stops two threads that both saw null from making two instances.
        if (instance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (instance == null) {
                    instance = new SplashClickEyeManager();
                }
            }
        }
        return instance;
    }

    public void setSplashInfo(TTSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    public void setSupportSplashClickEye(boolean support) {
        this.supportSplashClickEye = support;
    }

    public boolean isSupportSplashClickEye() {
        return supportSplashClickEye;
    }

    /**
     * Moves the splash view into a float view laid over the ad container in animationParent, shrinks it to the
     * bottom right corner, then puts the float view into floatParent there.
     *
     * @return the float view, or null when there is no splash view
     */
    public View startClickEyeAnimation(View adContainer, ViewGroup animationParent, final ViewGroup floatParent,
                                       final AnimationCallback callback) {
        // If any view is missing, the method returns before anything is moved, so the caller gets
        // null and no view changes parent.
        if (splashView == null || adContainer == null || animationParent == null || floatParent == null) {
            return null;
        }
        Context context = animationParent.getContext();
        final int floatWidth = dp(context, FLOAT_WIDTH_DP);
        final int floatHeight = dp(context, FLOAT_HEIGHT_DP);
        final int margin = dp(context, FLOAT_MARGIN_DP);
        // A container not yet laid out has a width or height of 0. Falling back to the float size
        // keeps the scale factors below from dividing by zero, and gives a scale of 1 on that
        // axis.
        int fromWidth = adContainer.getWidth() > 0 ? adContainer.getWidth() : floatWidth;
        int fromHeight = adContainer.getHeight() > 0 ? adContainer.getHeight() : floatHeight;
        int[] from = new int[2];
        int[] parent = new int[2];
        // Both positions are in window coordinates, so their difference places the float view over
        // the container inside animationParent. For example, a container at y=300 and a parent at
        // y=100 give y=200.
        adContainer.getLocationInWindow(from);
        animationParent.getLocationInWindow(parent);

        final FrameLayout floatView = new FrameLayout(context);
        // The splash view must leave its current parent first, because adding a view that still
        // has a parent throws IllegalStateException.
        TTSplashUtil.removeFromParent(splashView);
        floatView.addView(splashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The float view starts at the container's full size, so the splash view first appears
        // exactly where it was.
        animationParent.addView(floatView, new FrameLayout.LayoutParams(fromWidth, fromHeight));
        // With a top-left pivot, scaling keeps the view's corner at the animated x and y. The
        // target x and y are therefore where the shrunken view's top-left lands.
        floatView.setPivotX(0);
        floatView.setPivotY(0);
        floatView.setX(from[0] - parent[0]);
        floatView.setY(from[1] - parent[1]);

        if (callback != null) {
            callback.onAnimationStart(ANIMATION_DURATION);
        }
        // Example: a 1080x1920 container and a float width of 297 px at density 3 give scaleX
        // 0.275. The end x, which is the parent width minus the margin minus the float width, puts
        // the scaled right edge one margin from the parent's right.
        floatView.animate()
                .scaleX(floatWidth / (float) fromWidth)
                .scaleY(floatHeight / (float) fromHeight)
                .x(animationParent.getWidth() - margin - floatWidth)
                .y(animationParent.getHeight() - margin - floatHeight)
                .setDuration(ANIMATION_DURATION)
                .withEndAction(() -> {
                    // At the end the view moves into floatParent at its real float size. The scale
                    // and the translation left by setX and setY are reset, or they would apply
                    // again on top of the new layout position.
                    TTSplashUtil.removeFromParent(floatView);
                    floatView.setScaleX(1);
                    floatView.setScaleY(1);
                    floatView.setTranslationX(0);
                    floatView.setTranslationY(0);
                    // BOTTOM|END with a margin on each side puts the float view in floatParent's
                    // bottom end corner, one margin from the edges.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(floatWidth, floatHeight,
                            Gravity.BOTTOM | Gravity.END);
                    params.setMargins(margin, margin, margin, margin);
                    floatParent.addView(floatView, params);
                    if (callback != null) {
                        callback.onAnimationEnd();
                    }
                })
                .start();
        // The view is returned at once while the animation is still running; it stays in
        // animationParent until the end action moves it.
        return floatView;
    }

    /**
     * Only the references are dropped; the support flag keeps its value.
     */
    public void clearClickEyeData() {
        splashAd = null;
        splashView = null;
        decorView = null;
    }

    private static int dp(Context context, int dp) {
        // Example: 16 dp at density 2.75 gives 44 px after rounding.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public interface AnimationCallback {
        /**
         * onAnimationStart is called before the animation begins, with the duration in ms;
         * onAnimationEnd is called once the view sits in floatParent.
         */
        void onAnimationStart(int duration);

        void onAnimationEnd();
    }
}
