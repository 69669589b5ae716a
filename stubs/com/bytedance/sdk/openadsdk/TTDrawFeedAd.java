/**
 * Stand-in for the CSJ ad SDK's TTDrawFeedAd: a loaded draw-feed (full-height video) ad, a kind of TTNativeAd
 * (stubs/, not the real SDK).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTDrawFeedAd extends TTNativeAd {

    void setActivityForDownloadApp(Activity activity);

    void setCanInterruptVideoPlay(boolean canInterrupt);
}
