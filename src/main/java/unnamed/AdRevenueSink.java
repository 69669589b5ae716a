package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * Told by the ad core of every ad shown, in order of priority.
 */
public interface AdRevenueSink {

    void onAdShown(AdLoader loader, AdRevenueCallback callback);

    int getPriority();

    void setCallback(AdRevenueCallback callback);
}
