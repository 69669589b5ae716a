/**
 * Stand-in for the CSJ ad SDK's ISplashClickEyeListener: the splash "click-eye" (shrink to a corner) hooks
 * (stubs/, not the real SDK). Placeholder splash ads never support click-eye.
 */
package com.bytedance.sdk.openadsdk;

public interface ISplashClickEyeListener {

    boolean isSupportSplashClickEye(boolean isSupport);

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
