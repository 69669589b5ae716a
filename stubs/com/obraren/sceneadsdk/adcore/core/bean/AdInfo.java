/**
 * Stand-in for what the ad SDK's AdWorker.getAdInfo() returns: eCPM, source type and source id of the loaded ad
 * (stubs/, not the real SDK). The stand-in AdWorker fills it from settings when a load succeeds.
 */
package com.obraren.sceneadsdk.adcore.core.bean;

import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class AdInfo {
    private final double ecpm;
    private final AdSourceType adSourceType;
    private final String sourceId;

    public AdInfo(double ecpm, AdSourceType adSourceType, String sourceId) {
        this.ecpm = ecpm;
        this.adSourceType = adSourceType;
        this.sourceId = sourceId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public AdSourceType getAdSourceType() {
        return adSourceType;
    }

    public String getSourceId() {
        return sourceId;
    }
}
