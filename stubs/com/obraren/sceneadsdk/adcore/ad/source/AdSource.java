/**
 * Stand-in for the ad SDK's AdSource: one ad network a position can load from, named by its source type
 * (stubs/, not the real SDK).
 */
package com.obraren.sceneadsdk.adcore.ad.source;

public class AdSource {
    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
