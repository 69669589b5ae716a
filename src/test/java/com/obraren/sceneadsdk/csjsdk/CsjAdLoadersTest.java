/*
 * Drives the CSJ splash, full-screen video, native and draw-feed loaders through load and show on
 * a Robolectric activity. It advances the paused main looper's clock so that delayed callbacks
 * fire, then compares the exact sequence of events that the RecordingAdListener collected. setUp
 * gives each test a fresh activity whose content view is a FrameLayout, registered as the banner
 * container in AdWorkerParams. Loaders built with those params render into that container. The
 * full-screen video and native tests pass null params and close their ad through the latest
 * dialog. button() finds controls by text prefix, so tests can click them without knowing view
 * ids.
 */
package com.obraren.sceneadsdk.csjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** Each CSJ loader driven as the ad core drives it, against the CSJ stand-in's placeholder ads. */
@RunWith(RobolectricTestRunner.class)
public class CsjAdLoadersTest {
    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final RecordingAdListener listener = new RecordingAdListener();
    /**
     * One source object named "CSJ" is passed to every loader.
     */
    private final AdSource csj = new AdSource("CSJ");
    private Activity activity;
    private FrameLayout container;
    private AdWorkerParams params;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        params = new AdWorkerParams();
        // Splash and draw-feed loaders given these params attach their view here, which is why
        // those tests read the container's children.
        params.setBannerContainer(container);
    }

    @Test
    public void splashShowsInItsContainerAndClosesOnSkip() {
        // Click-eye configured, no params (as VideoAdSupport's workers have): it still loads.
        SplashAdLoader noParams = new SplashAdLoader(activity, csj, item(true), listener, null, "scene");
        // Without params the splash has no container to show in, so only loading is checked.
        noParams.load();
        // 400 ms of looper time, the same as loadAndShow waits, is enough for the load callback.
        idle(400);
        assertEquals(Arrays.asList("loaded"), listener.events);
        // Cleared so that the second loader's events are compared on their own.
        listener.events.clear();

        loadAndShow(new SplashAdLoader(activity, csj, item(true), listener, params, "scene"));
        // Clicking the button whose text starts with "跳过" yields closed, so the full sequence is
        // loaded, showed, closed.
        button(container, "跳过").performClick();
        assertEquals(Arrays.asList("loaded", "showed", "closed"), listener.events);
    }

    @Test
    public void splashShrinksToTheCorner() {
        SplashAdLoader loader = loadAndShow(new SplashAdLoader(activity, csj, item(true), listener, params, "scene"));
        TTSplashAd ad = (TTSplashAd) loader.getAdObject();
        ViewGroup content = activity.findViewById(android.R.id.content);
        boolean[] ended = new boolean[1];

        // Moves the splash view out of the container into a floating view added under the
        // activity's content. The callback's end flag shows whether the animation completed.
        View floatView = SplashClickEyeManager.getInstance().startClickEyeAnimation(container, content, content,
                new SplashClickEyeManager.AnimationCallback() {
                    @Override public void onAnimationStart(int duration) { }
                    @Override public void onAnimationEnd() { ended[0] = true; }
                });
        // 1000 ms of looper time lets the animation run to its end callback.
        idle(1000);
        assertTrue(ended[0]);
        assertEquals(content, floatView.getParent());
        // The ad's own splash view must now sit inside the floating view, leaving the original
        // container empty.
        assertEquals(ad.getSplashView().getParent(), floatView);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void fullScreenVideoShowsAndCloses() {
        loadAndShow(new FullScreenVideoLoader(activity, csj, item(false), listener, null, "scene"));
        // Cancelling the dialog counts as closing the ad. For the full-screen video, rewardFinish
        // is reported before closed.
        ShadowDialog.getLatestDialog().cancel();
        idle(100);
        assertEquals(Arrays.asList("loaded", "showed", "rewardFinish", "closed"), listener.events);
    }

    @Test
    public void nativeAdShowsFullScreenAndCloses() {
        loadAndShow(new NativeAdLoader(activity, csj, item(false), listener, null, "scene"));
        ShadowDialog.getLatestDialog().cancel();
        idle(100);
        assertEquals(Arrays.asList("loaded", "showed", "closed"), listener.events);
    }

    @Test
    public void drawFeedShowsInItsContainerAndCloses() {
        loadAndShow(new DrawFeedAdLoader(activity, csj, item(false), listener, params, "scene"));
        // The draw-feed view must contain a button whose text starts with "查看详情" before it is
        // closed through its "关闭" button.
        assertNotNull(button(container, "查看详情"));
        button(container, "关闭").performClick();
        assertEquals(Arrays.asList("loaded", "showed", "closed"), listener.events);
        // Closing also detaches the ad view from the container.
        assertEquals(0, container.getChildCount());
    }

    /**
     * Only the splash tests set useIcon, which turns on the click-eye path. Every item shares one
     * ad id.
     */
    private static PositionConfigBean.PositionConfigItem item(boolean useIcon) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adId = "887001";
        item.useIcon = useIcon;
        return item;
    }

    /** Loads the loader's ad, then shows it on the activity once the load has answered. */
    private <T extends AdLoader> T loadAndShow(T loader) {
        // Load, wait 400 ms, show, then wait 100 ms. The same loader is returned as its own type
        // T, so a caller can read getAdObject.
        loader.load();
        idle(400);
        loader.show(activity);
        idle(100);
        return loader;
    }

    private static void idle(long ms) {
        // idleFor moves the paused looper's clock forward by ms and runs every task that falls due
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Button button(View view, String textStart) {
        // Depth-first search in child order: the first matching Button wins, and null is returned
        // when none matches.
        if (view instanceof Button && ((Button) view).getText().toString().startsWith(textStart)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), textStart);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
