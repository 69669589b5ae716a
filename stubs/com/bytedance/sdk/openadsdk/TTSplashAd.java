/**
 * Stand-in for the CSJ ad SDK's TTSplashAd (before 4.7): a loaded splash ad, its view and its listeners
 * (stubs/, not the real SDK).
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.Map;

public interface TTSplashAd {

    View getSplashView();

    Map<String, Object> getMediaExtraInfo();

    void setDownloadListener(TTAppDownloadListener listener);

    void setSplashInteractionListener(AdInteractionListener listener);

    void setSplashClickEyeListener(ISplashClickEyeListener listener);

    void splashClickEyeAnimationFinish();

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
