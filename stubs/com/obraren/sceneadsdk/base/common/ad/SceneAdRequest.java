/**
 * Stand-in for the ad SDK's SceneAdRequest: names the ad position an AdWorker loads (stubs/, not the real SDK).
 */
package com.obraren.sceneadsdk.base.common.ad;

public class SceneAdRequest {
    private final String position;

    public SceneAdRequest(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
