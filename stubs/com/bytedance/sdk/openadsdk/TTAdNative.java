/**
 * Stand-in for the CSJ ad SDK's TTAdNative (the splash API from before 4.7): the load calls and their listeners
 * (stubs/, not the real SDK). Get one from TTAdSdk.getAdManager().createAdNative(context); the stand-in answers
 * with placeholder ads (see PlaceholderAdNative for the settings).
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {

    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout);

    void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener);

    void loadNativeAd(AdSlot adSlot, NativeAdListener listener);

    void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener);

    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }
}
