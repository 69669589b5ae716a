/**
 * Stand-in for the ad SDK's device-activation result: code, activity channel, nature-channel flag and the
 * "already agreed" flag (stubs/, not the real SDK). SceneAdSdk.deviceActivate and prejudgeNatureChannel
 * fill it from settings.
 */
package com.obraren.sceneadsdk.deviceActivate;

public class DeviceActivateBean {
    private final int code;
    private final String activityChannel;
    private final boolean natureChannel;
    private final boolean doAfterAgreed;

    public DeviceActivateBean(int code, String activityChannel, boolean natureChannel, boolean doAfterAgreed) {
        this.code = code;
        this.activityChannel = activityChannel;
        this.natureChannel = natureChannel;
        this.doAfterAgreed = doAfterAgreed;
    }

    public int getCode() {
        return code;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public boolean isNatureChannel() {
        return natureChannel;
    }

    public boolean getDoAfterAgreed() {
        return doAfterAgreed;
    }
}
