/**
 * Stand-in for the ad SDK's ThreadUtils: runs work on the main thread (stubs/, not the real SDK).
 * runInUIThread(r) always posts; runInUIThread(r, true) runs at once when already on the main thread.
 */
package com.obraren.sceneadsdk.base.utils.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static Handler sMainHandler;

    private ThreadUtils() {
    }

    public static void runInUIThread(Runnable runnable) {
        runInUIThread(runnable, false);
    }

    public static void runInUIThread(Runnable runnable, boolean runNowIfOnUiThread) {
        if (runnable == null) {
            return;
        }
        if (runNowIfOnUiThread && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
