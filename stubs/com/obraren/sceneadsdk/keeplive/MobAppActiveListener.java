/**
 * Stand-in for the ad SDK's MobAppActiveListener: whether the app was woken by a third-party activation
 * (stubs/, not the real SDK). Setting: stub.ad.activeByMob (default false).
 */
package com.obraren.sceneadsdk.keeplive;

public class MobAppActiveListener {

    private MobAppActiveListener() {
    }

    public static boolean isActiveByMob() {
        return Boolean.parseBoolean(System.getProperty("stub.ad.activeByMob", "false"));
    }
}
