/**
 * Stand-in for the ad SDK's AdSourceType: the kind of a loaded ad (stubs/, not the real SDK). The stand-in
 * AdWorker reports REWARD_VIDEO for a full-screen ad (no banner container) and OTHER for an ad shown in a
 * container.
 */
package com.obraren.sceneadsdk.adcore.global;

public enum AdSourceType {
    REWARD_VIDEO,
    OTHER
}
