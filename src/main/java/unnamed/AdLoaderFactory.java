/*
 * Picks an ad loader for a source and position: only a source of type "HuDong" paired with a
 * position of ad type 1 gives a HuDongAdLoader, and every other combination, including a null
 * source or position, gives null.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class AdLoaderFactory {
    public static AdLoader create(Context context, AdSource source, PositionConfigBean.PositionConfigItem position, IAdListener callback, AdWorkerParams params, String instanceId) {
        // A null source becomes an empty type and a null position becomes -1, so the switch never
        // sees null and falls through to return null.
        String sourceType = source != null ? source.getSourceType() : "";
        int adType = position != null ? position.getAdType() : -1;
        switch (sourceType) {
            case "HuDong":
                if (adType == 1) {
                    return new HuDongAdLoader(context, source, position, callback, params, instanceId);
                }
                break;
        }
        return null;
    }
}
