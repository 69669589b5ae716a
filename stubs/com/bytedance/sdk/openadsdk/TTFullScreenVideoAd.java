/**
 * Stand-in for the CSJ ad SDK's TTFullScreenVideoAd: a loaded full-screen video ad (stubs/, not the real SDK).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.Map;

public interface TTFullScreenVideoAd {

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    void setDownloadListener(TTAppDownloadListener listener);

    Map<String, Object> getMediaExtraInfo();

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
