/**
 * Stand-in for the CSJ ad SDK's TTNativeAd: a loaded native ad (stubs/, not the real SDK).
 */
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface TTNativeAd {

    void destroy();

    Map<String, Object> getMediaExtraInfo();
}
