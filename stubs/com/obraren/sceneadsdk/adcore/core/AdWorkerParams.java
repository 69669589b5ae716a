/**
 * Stand-in for the ad SDK's AdWorkerParams: how an AdWorker or loader shows its ad (stubs/, not the real SDK).
 * A banner container means "show inside this view"; none means full screen. The draw-video button colours and
 * the splash-animation switch have no setter here (nothing in the app sets them), so they keep their defaults
 * (null, 0, false).
 */
package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

public class AdWorkerParams {
    private ViewGroup bannerContainer;
    private int[] drawVideoBtnColors;
    private int drawVideoBtnTextColor;
    private boolean shouldShowTTSplashAnim;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public int[] getDrawVideoBtnColors() {
        return drawVideoBtnColors;
    }

    public int getDrawVideoBtnTextColor() {
        return drawVideoBtnTextColor;
    }

    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }
}
