/*
 * Checks AdLoaderFactory for an item of adType 1. A "CSJ" source gets no loader. A "HuDong" source
 * gets one that reports loaded then showed and adds exactly one view to the banner container.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.csjsdk.RecordingAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderFactoryTest {

    @Test
    public void huDongLoaderLoadsAndShowsInItsContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(new FrameLayout(activity));
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adType = 1;
        RecordingAdListener listener = new RecordingAdListener();

        // The same item and params serve both sources, so only the source name decides whether a
        // loader is made.
        assertNull(AdLoaderFactory.create(activity, new AdSource("CSJ"), item, listener, params, "scene"));
        AdLoader loader = AdLoaderFactory.create(activity, new AdSource("HuDong"), item, listener, params, "scene");
        // Both events are asserted with no looper idling in between, so they must arrive during
        // load and show.
        loader.load();
        loader.show(activity);
        assertEquals(Arrays.asList("loaded", "showed"), listener.events);
        assertEquals(1, params.getBannerContainer().getChildCount());
    }
}
