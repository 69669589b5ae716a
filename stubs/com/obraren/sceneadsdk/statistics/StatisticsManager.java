/**
 * Stand-in for the ad SDK's StatisticsManager: takes the SDK's statistics events and only logs them
 * (stubs/, not the real SDK; it reports nothing anywhere).
 */
package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Map;

public class StatisticsManager {
    private static StatisticsManager sInstance;

    private StatisticsManager() {
    }

    public static synchronized StatisticsManager getIns(Context context) {
        if (sInstance == null) {
            sInstance = new StatisticsManager();
        }
        return sInstance;
    }

    public void doStatistics(String eventName, Map<String, Object> params) {
        LogUtils.logi("SceneAdStatistics", eventName + " " + params);
    }
}
