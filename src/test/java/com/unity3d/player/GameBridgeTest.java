/*
 * Calls UnityPlayerMainActivity's static game entry points and checks the answers sent to the
 * game's "Native" object. Game.awaitLast and awaitSent run the main looper until the expected
 * message arrives. The app's requests go to StubServer: tests reroute endpoints with
 * StubServer.route, steer outcomes through the system properties in SETTINGS, and read request
 * bodies with lastBody. setUp clears the recorded messages and requests and starts a fresh host,
 * and tearDown clears every SETTINGS property. Ad outcomes arrive as OnAdLoadResult messages of
 * the form id#status, and each test asserts the status numbers its path yields.
 */
package com.unity3d.player;

import static com.unity3d.player.Game.awaitLast;
import static com.unity3d.player.Game.awaitSent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.TestKit.install;
import static testutil.TestKit.lastBody;
import static testutil.TestKit.until;

import android.app.Dialog;
import android.view.ViewGroup;

import com.library.MainActivity;
import com.library.MainApplication;
import com.library.ui.MineActivity;
import com.library.utils.SpUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.CoroutineScopeKt;

import stubserver.StubServer;

/** The game's static calls into the app, answered through UnityPlayer.UnitySendMessage("Native", ...). */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    /**
     * Every property any test sets. System properties are JVM-wide, so anything left set would
     * change later tests.
     */
    private static final String[] SETTINGS = {"stub.ad.ecpm", "stub.ad.loadFail", "stub.ad.stimulateSuccess",
            "stub.umeng.result", "stub.umeng.uid"};
    private UnityPlayerMainActivity activity;

    @Before
    public void setUp() {
        // Both lists are static and would otherwise carry the previous test's messages and
        // requests.
        UnityPlayer.sent.clear();
        StubServer.received.clear();
        // A live host activity is needed for the entry points that act on it.
        activity = Robolectric.buildActivity(UnityPlayerMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
    }

    @Test
    public void playerData() throws Exception {
        UnityPlayerMainActivity.GetUserInfo();
        assertTrue(awaitLast("OnGetUserInfoResponse").contains("\"exchangeRate\":10000"));
        UnityPlayerMainActivity.GetLevelInfo();
        assertTrue(awaitLast("OnGetLevelInfoResponse").startsWith("{\"levelNum\":"));
        UnityPlayerMainActivity.SetLevelPass();
        awaitSent("OnSetLevelPassResponse", "true");
    }

    @Test
    public void serverErrorAndNoResponse() throws Exception {
        // levelPass answers with business code 1001 and message "busy". user/info throws instead,
        // so that request gets no reply.
        StubServer.route("/energize-service/api/userLevel/levelPass", request -> StubServer.reply(1001, "busy", null));
        StubServer.route("/energize-account/api/user/info", request -> {
            throw new IllegalStateException("no reply");
        });
        UnityPlayerMainActivity.SetLevelPass();
        // A server error reaches the game as code##message, and the call itself then answers
        // false.
        awaitSent("OnRequestResponseError", "1001##busy");
        awaitSent("OnSetLevelPassResponse", "false");
        UnityPlayerMainActivity.GetUserInfo();
        // With no reply at all, the answer carries an empty argument.
        awaitSent("OnGetUserInfoResponse", "");
    }

    @Test
    public void signIn() throws Exception {
        UnityPlayerMainActivity.GetSigninData();
        assertTrue(awaitLast("OnSigninDataResponse").contains("\"signDtoList\""));
        // The second argument, 2, goes out as signId in the signAction request body.
        UnityPlayerMainActivity.ReceiveSignin(20.5, 2);
        assertTrue(awaitLast("OnSigninReceiveResponse").contains("\"awardValue\""));
        assertTrue(lastBody("/energize-service/api/gameSign/signAction").contains("\"signId\":2"));
    }

    @Test
    public void wheelWithALargeEcpm() throws Exception {
        UnityPlayerMainActivity.GetTurntableData();
        assertTrue(awaitLast("OnTurntableDataResponse").contains("\"turntableList\""));
        // 5000 is passed in, but the turntableAction body must carry ecpm 2999.
        UnityPlayerMainActivity.ReceiveTurntable(5000);
        assertTrue(awaitLast("OnReceiveTurntableResponse").contains("\"awardValue\""));
        assertTrue(lastBody("/energize-service/api/gameTurntable/turntableAction").contains("\"ecpm\":2999,"));
    }

    @Test
    public void largeWithdrawAndNewcomerReward() throws Exception {
        UnityPlayerMainActivity.ReceiveFirstReward();
        assertTrue(awaitLast("OnReceiveTyroRewardResponse").contains("\"reward\":1000"));
        UnityPlayerMainActivity.ReceiveLargeWithdraw();
        assertTrue(awaitLast("OnLargeWithdrawReceiveResponse").contains("\"reward\":500"));
        UnityPlayerMainActivity.GetLargeWithdraw();
        assertTrue(awaitLast("OnLargeWithdrawResponse").contains("\"firstReward\":true"));
    }

    @Test
    public void coinsForAWatchedVideo() throws Exception {
        // The integer argument 3 is sent as businessType in the watchVideo/coin request.
        UnityPlayerMainActivity.ReceiveCoinByVideo(12.5, 3);
        assertTrue(awaitLast("OnReceiveCoinByVideoResponse").contains("\"coin\":22"));
        assertTrue(lastBody("/energize-service/api/watchVideo/coin").contains("\"businessType\":3"));
    }

    @Test
    public void weChatSignInKeepsTheToken() throws Exception {
        // The WeChat package must be installed for authorisation to start. uid u1 yields token-u1.
        install("com.tencent.mm");
        System.setProperty("stub.umeng.uid", "u1");
        UnityPlayerMainActivity.WeChatAuth();
        assertTrue(awaitLast("OnWeChatAuthResponse").contains("\"accessToken\":\"token-u1\""));
        // The token is kept both in the application object and in SpUtil storage.
        assertEquals("token-u1", MainApplication.Companion.getApp().getAccessToken());
        assertEquals("token-u1", SpUtil.readString("access_token"));
        UnityPlayerMainActivity.GetUserInfo();
        awaitLast("OnGetUserInfoResponse");
        // Later requests carry the stored token as access_token.
        assertTrue(lastBody("/energize-account/api/user/info").contains("\"access_token\":\"token-u1\""));
    }

    @Test
    public void weChatNotInstalledCancelAndError() throws Exception {
        // With WeChat absent, then with a cancelled result and then a failed one, each attempt
        // only shows a toast. No login request ever reaches weChat login.
        UnityPlayerMainActivity.WeChatAuth();
        assertEquals("请先安装微信", Game.toast());
        install("com.tencent.mm");
        System.setProperty("stub.umeng.result", "cancel");
        UnityPlayerMainActivity.WeChatAuth();
        assertEquals("微信授权已取消", Game.toast());
        System.setProperty("stub.umeng.result", "error");
        UnityPlayerMainActivity.WeChatAuth();
        assertEquals("微信授权失败", Game.toast());
        assertNull(lastBody("/energize-account/api/user/login/weChat"));
    }

    @Test
    public void adLoadShowAndCloseInAGameHostOpenedAgain() throws Exception {
        // v0 loads in the first host and yields status 1. That host is then finished and a new one
        // built, so v1 exercises a host opened again.
        UnityPlayerMainActivity.LoadAd("v0");
        awaitSent("OnAdLoadResult", "v0#1");
        activity.finish();
        activity = Robolectric.buildActivity(UnityPlayerMainActivity.class).setup().get();
        SpUtil.writeLong("firstOpenAppTime", System.currentTimeMillis());
        // An ecpm of 50 and a successful stimulate result shape the v1 ad's outcome.
        System.setProperty("stub.ad.ecpm", "50");
        System.setProperty("stub.ad.stimulateSuccess", "true");
        UnityPlayerMainActivity.LoadAd("v1");
        awaitSent("OnAdLoadResult", "v1#1");
        assertTrue(UnityPlayerMainActivity.isAdReady("v1"));
        UnityPlayerMainActivity.ShowAd("v1");
        // Showing yields status 4, reports ECPM 50.0 with type 1 to the stat endpoint and raises
        // the per-id counter ecpm_count_v1 to 1.
        awaitSent("OnAdLoadResult", "v1#4");
        until(() -> lastBody("/callshow-account/api/user/stat/ECPM") != null);
        assertTrue(lastBody("/callshow-account/api/user/stat/ECPM").endsWith("\"type\":1,\"ecpm\":50.0}"));
        assertEquals(1, MMKV.mmkvWithID("com.library").getInt("ecpm_count_v1", 0));
        // Clicking the first child of the ad dialog's content yields status 3.
        Dialog ad = ShadowDialog.getLatestDialog();
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        awaitSent("OnAdLoadResult", "v1#3");
        // Dismissing the ad produces statuses 7, 8, 9 and 6. awaitSent only checks that each
        // message was sent, not their order.
        ad.dismiss();
        for (String status : new String[]{"7", "8", "9", "6"}) {
            awaitSent("OnAdLoadResult", "v1#" + status);
        }
        // After closing, the game gets the ecpm and the id joined by '#', and a watchVideo upload
        // names the ad source.
        awaitSent("OnGetEcpm", "50.0#v1");
        until(() -> lastBody("/energize-service/api/watchVideo/upload") != null);
        assertTrue(lastBody("/energize-service/api/watchVideo/upload").contains("\"adSource\":\"stub\""));
    }

    @Test
    public void adNotLoadedLoadFailedAndShowFailed() throws Exception {
        // Showing an id that was never loaded yields status 2.
        UnityPlayerMainActivity.ShowAd("e1");
        awaitSent("OnAdLoadResult", "e1#2");
        // A forced load failure also yields status 2 and leaves the ad not ready.
        System.setProperty("stub.ad.loadFail", "true");
        UnityPlayerMainActivity.LoadAd("e2");
        awaitSent("OnAdLoadResult", "e2#2");
        assertFalse(UnityPlayerMainActivity.isAdReady("e2"));
        // Cleared so that e3 loads normally.
        System.clearProperty("stub.ad.loadFail");
        UnityPlayerMainActivity.LoadAd("e3");
        awaitSent("OnAdLoadResult", "e3#1");
        // Showing after the host has finished yields status 5 rather than showing.
        activity.finish();
        UnityPlayerMainActivity.ShowAd("e3");
        awaitSent("OnAdLoadResult", "e3#5");
    }

    @Test
    public void reportEventReachesAnalyticsAndBadJsonIsDropped() throws Exception {
        // CopyOnWriteArrayList lets until read the list on the test thread while trackEvent adds
        // to it from whatever thread it runs on.
        List<String> events = new CopyOnWriteArrayList<>();
        SAEventListener listener = new SAEventListener() {
            @Override public void trackEvent(JSONObject event) { events.add(event.optString("event")); }
            @Override public void login() { }
            @Override public void logout() { }
            @Override public void identify() { }
            @Override public void resetAnonymousId() { }
        };
        SensorsDataAPI.sharedInstance().addEventListener(listener);
        SensorsDataAPI.sharedInstance().enableDataCollect(); // as after the privacy consent
        try {
            // The body "{level" is not valid JSON, so this event must be dropped.
            UnityPlayerMainActivity.ReportEvent("game_bad", "{level");
            UnityPlayerMainActivity.ReportEvent("game_level", "{\"level\":3}");
            // The well-formed event is sent after the bad one. The test waits for it before
            // checking that the bad one never arrived.
            until(() -> events.contains("game_level"));
            assertFalse(events.contains("game_bad"));
        } finally {
            // SensorsDataAPI is a singleton that outlives the test, so the listener is removed
            // even when an assertion fails.
            SensorsDataAPI.sharedInstance().removeEventListener(listener);
        }
    }

    @Test
    public void aDestroyedHostIsLetGo() {
        // After destroy, the host's coroutine scope is cancelled and MainActivity's static
        // reference is cleared. OpenUserInfoPage then starts nothing from the dead host.
        ActivityController<UnityPlayerMainActivity> host = Robolectric.buildActivity(UnityPlayerMainActivity.class).setup();
        host.destroy();
        assertFalse(CoroutineScopeKt.isActive(host.get()));
        assertNull(MainActivity.Companion.getMainActivity());
        UnityPlayerMainActivity.OpenUserInfoPage();
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }

    @Test
    public void userInfoPage() {
        // With a live host, the user info page opens MineActivity.
        UnityPlayerMainActivity.OpenUserInfoPage();
        assertEquals(MineActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
