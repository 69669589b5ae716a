/**
 * Stand-in for the ad SDK's INativeAdRender: a style that puts a native ad's view in its place
 * (stubs/, not the real SDK). AdLoader.renderNativeView() hands it the placeholder ad view.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.view.View;

public interface INativeAdRender {

    void render(View adView);
}
