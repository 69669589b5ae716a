/**
 * Stand-in for the ad SDK's LogUtils: logcat lines with a nullable tag (stubs/, not the real SDK).
 * A null tag becomes "SceneAdSdk". Debug lines are written only when SceneAdSdk.isDebug() (setting stub.ad.debug,
 * else the init params).
 */
package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class LogUtils {
    private static final String DEFAULT_TAG = "SceneAdSdk";

    private LogUtils() {
    }

    public static void logd(String tag, String msg) {
        if (SceneAdSdk.isDebug()) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void logi(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }
}
