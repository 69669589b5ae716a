/**
 * Stand-in for the CSJ ad SDK's TTAdSdk entry: getAdManager() gives the manager whose createAdNative(context)
 * returns a placeholder TTAdNative (stubs/, not the real SDK; needs no init).
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = PlaceholderAdNative::new;

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
