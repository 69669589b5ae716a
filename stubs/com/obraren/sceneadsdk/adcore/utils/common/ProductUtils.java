/**
 * Stand-in for the ad SDK's ProductUtils: the name of the app's reward unit (stubs/, not the real SDK).
 * Setting: stub.ad.rewardUnit (default "金币").
 */
package com.obraren.sceneadsdk.adcore.utils.common;

public class ProductUtils {

    private ProductUtils() {
    }

    public static String getRewardUnit() {
        return System.getProperty("stub.ad.rewardUnit", "金币");
    }
}
