package com.obraren.antiaddictionsdk.utils;

import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * Short toasts with the application context. Every caller is on the main thread: dialog clicks and the request
 * listeners, which Volley calls there.
 */
public class ToastUtils {
    private static final ToastUtils sInstance = new ToastUtils();

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        return sInstance;
    }

    public void showToast(String msg) {
        Toast.makeText(SceneAdSdk.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
