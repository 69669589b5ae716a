/**
 * Stand-in for the ad SDK's device-activation callback, used by SceneAdSdk.deviceActivate and
 * prejudgeNatureChannel (stubs/, not the real SDK). The bean may be null when no answer came.
 */
package com.obraren.sceneadsdk.deviceActivate;

public interface IDeviceActivateCallback {

    void onResult(DeviceActivateBean bean);
}
