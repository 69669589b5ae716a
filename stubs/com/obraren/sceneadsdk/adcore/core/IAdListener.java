/**
 * Stand-in for the ad SDK's IAdListener: the ten ad events an AdWorker reports (stubs/, not the real SDK).
 * The stand-in AdWorker calls them on the main thread.
 */
package com.obraren.sceneadsdk.adcore.core;

public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdShowed();

    void onAdShowFailed();

    void onAdClosed();

    void onSkippedVideo();

    void onVideoFinish();

    void onStimulateSuccess();

    void onRewardFinish();
}
