/**
 * Stand-in for the CSJ ad SDK's TTAdManager: makes TTAdNative instances (stubs/, not the real SDK).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {

    TTAdNative createAdNative(Context context);
}
