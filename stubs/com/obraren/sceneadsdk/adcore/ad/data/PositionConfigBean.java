/**
 * Stand-in for the ad SDK's PositionConfigBean: the server's configuration of ad positions (stubs/, not the real
 * SDK). Only the nested PositionConfigItem is used: the network code id, ad type, position type, eCPM and the
 * "use icon" (click-eye) switch of one source of a position, as public fields plus the getters callers use.
 */
package com.obraren.sceneadsdk.adcore.ad.data;

public class PositionConfigBean {

    public static class PositionConfigItem {
        public String adId;
        public int adType;
        public int positionType;
        public double ecpm;
        public boolean useIcon;

        public boolean isUseIcon() {
            return useIcon;
        }

        public int getAdType() {
            return adType;
        }
    }
}
