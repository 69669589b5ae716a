/*
 * Posts MainEvent codes on the default EventBus and checks how UnityPlayerSplashActivity reacts.
 * It looks at messages to the game, toasts, values stored through SpUtil, started activities and
 * whether the splash finishes. start builds the splash that receives each test's posts, and
 * tearDown destroys it and clears the uid property. hostInFront puts a UnityPlayerMainActivity
 * over the splash for events that act on the host's views or messages. field reads private state
 * by reflection where no accessor exists.
 */
package com.unity3d.player;

import static com.unity3d.player.Game.awaitLast;
import static com.unity3d.player.Game.awaitSent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestKit.install;
import static testutil.TestKit.until;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.base.event.MainEvent;
import com.base.util.DisplayUtil;
import com.library.MainApplication;
import com.library.R;
import com.library.config.NetUri;
import com.library.utils.SpUtil;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;

import java.lang.reflect.Field;

/** The requests SplashActivity takes from the game on EventBus (MainEvent). */
@RunWith(RobolectricTestRunner.class)
public class SplashEventsTest {
    /**
     * Kept so tests can destroy the splash and build a new one when an event has finished it.
     */
    private ActivityController<UnityPlayerSplashActivity> controller;
    private UnityPlayerSplashActivity activity;

    @Before
    public void setUp() {
        UnityPlayer.sent.clear();
        start();
    }

    @After
    public void tearDown() {
        controller.destroy();
        System.clearProperty("stub.umeng.uid");
    }

    private void start() {
        controller = Robolectric.buildActivity(UnityPlayerSplashActivity.class).setup();
        activity = controller.get();
    }

    /** The game host started over the splash, in front, as goHomePage leaves them. */
    private UnityPlayerMainActivity hostInFront() {
        // Pause, create the host, then stop: the same lifecycle order as one activity being
        // covered by another.
        controller.pause();
        UnityPlayerMainActivity host = Robolectric.buildActivity(UnityPlayerMainActivity.class).setup().get();
        controller.stop();
        return host;
    }

    private static void post(int what, Object data) {
        EventBus.getDefault().post(new MainEvent(what, data));
    }

    /**
     * Looks exactly one class up: the field must be declared on the owner's direct superclass,
     * otherwise NoSuchFieldException is thrown.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getSuperclass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void gameLoadedCountsOnlineTimeToTheDailyLimit() throws Exception {
        // Last online time is now and an hour has already been counted. Event 1 then shows the
        // toast "休息一下吧".
        SpUtil.writeLong("lastOnlineDateTime", System.currentTimeMillis());
        SpUtil.writeLong("onlineTime", 60 * 60 * 1000L);
        post(1, null);
        until(() -> "休息一下吧".equals(Game.toast()));
        MainApplication.Companion.getApp().setCanShowStart(true);
        // Event 10 sets mCanShowStart back to false after it was set to true.
        post(10, null);
        assertEquals(false, field(MainApplication.Companion.getApp(), "mCanShowStart"));
    }

    @Test
    public void aDestroyedSplashStopsTheOnlineTimerAndHearsNoMoreEvents() throws Exception {
        ActivityController<UnityPlayerSplashActivity> splash = Robolectric.buildActivity(UnityPlayerSplashActivity.class).setup();
        // Event 1 starts the online timer. Destroying the splash must unregister it from EventBus
        // and dispose that timer.
        post(1, null);
        splash.destroy();
        assertFalse(EventBus.getDefault().isRegistered(splash.get()));
        assertTrue(((Disposable) field(splash.get(), "mOnlineDisposable")).isDisposed());
    }

    @Test
    public void keyboardOverTheGameHostIsMeasured() throws Exception {
        View decor = hostInFront().getWindow().getDecorView();
        post(1, null);
        // The first layout, at full display height, sets the baseline. Shrinking the display by
        // 350 px and laying out again reports 350 as the keyboard height.
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        Display display = ShadowDisplay.getDefaultDisplay();
        shadowOf(display).setHeight(display.getHeight() - 350);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        awaitSent("OnKeyboardHeight", "350");
    }

    @Test
    public void exitBackAndExitWithTheCountReset() {
        // Events 2, 20 and 24 each finish the splash, so a new one is started before the next
        // event.
        post(2, null);
        assertTrue(activity.isFinishing());
        controller.destroy();
        start();
        post(20, null);
        assertTrue(activity.isFinishing());
        controller.destroy();
        start();
        // Event 24 also resets the stored onlineTime from 5000 to 0.
        SpUtil.writeLong("onlineTime", 5000L);
        post(24, null);
        assertTrue(activity.isFinishing());
        assertEquals(0L, SpUtil.readLong("onlineTime"));
    }

    @Test
    public void weChatSignIn() throws Exception {
        install("com.tencent.mm");
        System.setProperty("stub.umeng.uid", "u6");
        hostInFront();
        // Event 6 runs the same WeChat authorisation as the game's call, with uid u6 yielding
        // token-u6.
        post(6, null);
        assertTrue(awaitLast("OnWeChatAuthResponse").contains("\"accessToken\":\"token-u6\""));
        assertEquals("token-u6", MainApplication.Companion.getApp().getAccessToken());
        assertEquals("token-u6", SpUtil.readString("access_token"));
    }

    @Test
    public void bottomBannerIsCappedAndItsCloseTold() throws Exception {
        UnityPlayerMainActivity host = hostInFront();
        // Event 7 shows the bottom banner in the host's fl_bottom_banner. The height sent to the
        // game equals the banner's layout height and lies between 1 px and 55 dp.
        post(7, null);
        int height = Integer.parseInt(awaitLast("OnBannerHeight"));
        ViewGroup banner = host.findViewById(R.id.fl_bottom_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(height, banner.getLayoutParams().height);
        assertTrue(height > 0 && height <= DisplayUtil.dp2px(activity, 55));
        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
        // Clicking the second child of the banner's first child closes it, sends height 0 and
        // hides the banner.
        awaitSent("OnBannerHeight", "0");
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void logoutPageTurnsTheLockScreenOff() {
        // Enabled first, so that confirming event 17's dialog is what switches the lock screen
        // off.
        SceneAdSdk.lockScreen().setEnable(true);
        post(17, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(SceneAdSdk.lockScreen().isEnable());
    }

    @Test
    public void webPages() {
        // urls and codes pair by index: codes 18, 19 and 23 each open CommonWebViewActivity with
        // the matching htmlUrl.
        String[] urls = {NetUri.INSTANCE.getPrivacyUrl(), NetUri.INSTANCE.getServiceUrl(), NetUri.INSTANCE.getWithdrawRuleUrl()};
        int[] codes = {18, 19, 23};
        for (int i = 0; i < codes.length; i++) {
            post(codes[i], null);
            // getNextStartedActivity consumes the intent, so each pass reads only the page its own
            // event opened.
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("htmlUrl"));
        }
    }

    @Test
    public void energyFlagIsStored() throws Exception {
        // Event 21 stores the JSON value under the same key name.
        post(21, new JSONObject().put("key_is_energy_full", "true"));
        assertEquals("true", SpUtil.readString("key_is_energy_full"));
    }
}
