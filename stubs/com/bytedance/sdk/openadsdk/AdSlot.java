/**
 * Stand-in for the CSJ ad SDK's AdSlot: what to request for one code id (stubs/, not the real SDK).
 * Built with AdSlot.Builder; the stand-in only reads the code id and the ad count.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;
    private final int adCount;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        adCount = b.adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setNativeAdType(int nativeAdType) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
