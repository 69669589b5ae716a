/**
 * Stand-in for the ad SDK's SceneAdParams: the init parameters handed to SceneAdSdk.preInit / init
 * (stubs/, not the real SDK). Built with SceneAdParams.builder()...build(). The stand-in uses the debug switch
 * (when stub.ad.debug is unset), runs the logout hint before a confirmed logout and reports each ad shown to the
 * statistics sink ("ad_show", from AdWorker); product id and channel are only logged.
 */
package com.obraren.sceneadsdk.adcore.core;

import com.obraren.sceneadsdk.adcore.logout.IBeforeLogoutHint;
import com.obraren.sceneadsdk.base.common.statistics.IThirdPartyStatistics;

public class SceneAdParams {
    private final String prdId;
    private final String channel;
    private final boolean debug;
    private final IThirdPartyStatistics thirdPartyStatistics;
    private final IBeforeLogoutHint beforeLogoutHint;

    private SceneAdParams(Builder b) {
        prdId = b.prdId;
        channel = b.channel;
        debug = b.debug;
        thirdPartyStatistics = b.thirdPartyStatistics;
        beforeLogoutHint = b.beforeLogoutHint;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isDebug() {
        return debug;
    }

    public IThirdPartyStatistics getThirdPartyStatistics() {
        return thirdPartyStatistics;
    }

    public IBeforeLogoutHint getBeforeLogoutHint() {
        return beforeLogoutHint;
    }

    @Override
    public String toString() {
        return "SceneAdParams{prdId=" + prdId + ", channel=" + channel + ", debug=" + debug
                + ", statistics=" + (thirdPartyStatistics != null) + ", logoutHint=" + (beforeLogoutHint != null) + "}";
    }

    public static class Builder {
        private String prdId;
        private String channel;
        private boolean debug;
        private IThirdPartyStatistics thirdPartyStatistics;
        private IBeforeLogoutHint beforeLogoutHint;

        public Builder prdId(String prdId) {
            this.prdId = prdId;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder thirdPartyStatistics(IThirdPartyStatistics thirdPartyStatistics) {
            this.thirdPartyStatistics = thirdPartyStatistics;
            return this;
        }

        public Builder beforeLogoutHint(IBeforeLogoutHint beforeLogoutHint) {
            this.beforeLogoutHint = beforeLogoutHint;
            return this;
        }

        public SceneAdParams build() {
            return new SceneAdParams(this);
        }
    }
}
