/**
 * Stand-in for the ad SDK's SimpleAdListener: an IAdListener whose methods all do nothing, to be overridden
 * one by one (stubs/, not the real SDK). It adds onAdShowFailed(ErrorInfo), which the stand-in AdWorker calls
 * right after onAdShowFailed().
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

public class SimpleAdListener implements IAdListener {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdShowFailed() {
    }

    public void onAdShowFailed(ErrorInfo errorInfo) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onVideoFinish() {
    }

    @Override
    public void onStimulateSuccess() {
    }

    @Override
    public void onRewardFinish() {
    }
}
