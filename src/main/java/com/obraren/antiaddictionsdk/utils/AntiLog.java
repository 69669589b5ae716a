package com.obraren.antiaddictionsdk.utils;

import android.util.Log;

/**
 * The SDK's log lines, written to logcat under the caller's tag.
 */
public class AntiLog {

    private AntiLog() {
    }

    public static void logi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
