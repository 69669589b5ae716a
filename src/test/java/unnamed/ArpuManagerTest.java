/*
 * Checks that ArpuManager drops a cached total from an earlier day once ads are shown today. It
 * seeds an MMKV entry dated yesterday, shows two ads with eCPM 12.5 and 20, and compares each
 * uploaded value and the final getArpu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ArpuManagerTest {

    @Test
    public void sumsTodaysEcpmAfterYesterdaysTotal() {
        Application app = RuntimeEnvironment.getApplication();
        // MMKV has to be initialized with a context before mmkvWithID can open a store.
        MMKV.initialize(app);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(System.currentTimeMillis() - 24 * 3600 * 1000L);
        MMKV.mmkvWithID("ARPU_CENTER_CACHE").putString("ARPU_CACHE", "{\"currentAdShowCount\":3,"
                + "\"accumulativeEcpm\":\"500\",\"accumulativeARPU\":\"50.000\",\"cacheDayARPU\":\"" + yesterday + "\"}");

        ArpuManager arpu = ArpuManager.getInstance();
        // Before any ad is shown, the cached value from yesterday still reads back unchanged.
        assertEquals(new BigDecimal("50.000"), arpu.getArpu());
        List<String> uploaded = new ArrayList<>();
        arpu.onAdShown(shownAd(app, 12.5), uploaded::add);
        arpu.onAdShown(shownAd(app, 20), uploaded::add);

        // The expected uploads are today's running eCPM sum divided by ten: 12.5 gives 1.250, and
        // 12.5 + 20 = 32.5 gives 3.250, so yesterday's 500 and 50.000 are left out.
        assertEquals(Arrays.asList("1.250", "3.250"), uploaded);
        assertEquals(new BigDecimal("3.250"), arpu.getArpu());
    }

    private static HuDongAdLoader shownAd(Application app, double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adId = "887001";
        item.ecpm = ecpm;
        return new HuDongAdLoader(app, new AdSource("CSJ"), item, null, null, "scene");
    }
}
