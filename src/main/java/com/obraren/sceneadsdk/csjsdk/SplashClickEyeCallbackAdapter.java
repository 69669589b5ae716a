/*
 * Forwards SplashClickEyeManager animation callbacks to a SplashClickEye: when the manager's
 * animation ends it tells that splash ad its click-eye animation has finished, and the start
 * callback is ignored.
 */
package com.obraren.sceneadsdk.csjsdk;

class SplashClickEyeCallbackAdapter implements SplashClickEyeManager.AnimationCallback {

    final SplashAdLoader.SplashClickEye clickEye;

    SplashClickEyeCallbackAdapter(SplashAdLoader.SplashClickEye clickEye) {
        this.clickEye = clickEye;
    }

    @Override
    public void onAnimationEnd() {
        // 自定义动画结束后，通知开屏点睛动画结束
        if (clickEye.splashAd != null) {
            clickEye.splashAd.splashClickEyeAnimationFinish();
        }
    }

    @Override
    public void onAnimationStart(int duration) {
    }
}
