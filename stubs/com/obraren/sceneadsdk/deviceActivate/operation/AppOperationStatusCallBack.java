/**
 * Stand-in for the ad SDK's AppOperationStatusCallBack: the answer of SceneAdSdk.checkAppUnusable
 * (stubs/, not the real SDK). The stand-in only ever calls appOperationStatus.
 */
package com.obraren.sceneadsdk.deviceActivate.operation;

public interface AppOperationStatusCallBack {

    void appOperationStatus(boolean logoutState);

    void revertUsable();
}
