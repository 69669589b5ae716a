package com.obraren.antiaddictionsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * Short toasts with the application context, always shown on the main thread.
 */
public class ToastUtils {
    private static final ToastUtils sInstance = new ToastUtils();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {
        return sInstance;
    }

    public void showToast(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(SceneAdSdk.getApplication(), msg, Toast.LENGTH_SHORT).show();
        } else {
            mMainHandler.post(() -> showToast(msg));
        }
    }
}
