/*
 * Reports the ad as loaded as soon as AdLoader finishes its setup and calls loadAfterInit. On show
 * it renders through AdLoader's renderNativeView, so it relies on the base class for both setup
 * and drawing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 互动广告：无需向广告网络请求，加载即就绪，展示在广告容器中
 */
public class HuDongAdLoader extends AdLoader {

    public HuDongAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfig, adListener, params, sceneAdId);
    }

    @Override
    protected void loadAfterInit() {
        // Without a listener the load result goes nowhere, but nothing fails.
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }
}
