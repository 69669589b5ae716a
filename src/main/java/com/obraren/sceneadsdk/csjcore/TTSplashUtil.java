/*
 * Static helpers for splash ads: detaching a view from its parent, and reading the click-eye flag
 * that SplashClickEyeManager holds.
 */
package com.obraren.sceneadsdk.csjcore;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.obraren.sceneadsdk.csjsdk.SplashClickEyeManager;

/**
 * 穿山甲开屏工具
 */
public class TTSplashUtil {

    public static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            // A detached view, or one whose parent is not a ViewGroup, is left as it is.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    /**
     * Whether this splash material supports click-eye, as the SDK told SplashClickEyeManager.
     */
    public static boolean isSupportSplashClickEye() {
        return SplashClickEyeManager.getInstance().isSupportSplashClickEye();
    }
}
