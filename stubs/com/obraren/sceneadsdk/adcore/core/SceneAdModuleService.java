/**
 * Stand-in for the ad SDK's SceneAdModuleService: the SDK's version (stubs/, not the real SDK).
 * Settings: stub.ad.sdkVersionName (default "stub"), stub.ad.sdkVersionCode (default 0).
 */
package com.obraren.sceneadsdk.adcore.core;

public class SceneAdModuleService {

    public String getSdkVersionName() {
        return System.getProperty("stub.ad.sdkVersionName", "stub");
    }

    public int getSdkVersionCode() {
        try {
            return Integer.parseInt(System.getProperty("stub.ad.sdkVersionCode", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
