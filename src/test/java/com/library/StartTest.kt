/*
 * Drives the app's start flow under Robolectric: the splash with its privacy dialog and permission
 * request, the splash ad, the jump into UnityPlayerMainActivity, the start ad on return from the
 * background, the update dialog, and exiting. Behaviour is steered through ChannelConfig fields
 * and stub.* system properties, which are reset before and after each test. launch() agrees to
 * privacy and optionally grants permissions, adClose() searches the window for the ad's close
 * label, and gameStarted() drains started intents looking for the game activity. until() waits on
 * conditions that depend on asynchronous work.
 */
package com.library

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import com.base.event.MainEvent
import com.library.channel.BaseServiceHandler
import com.library.channel.BaseServiceImpl
import com.library.channel.ChannelConfig
import com.library.widget.StartView
import com.liulishuo.filedownloader.FileDownloader
import com.soldafen.widget.AppUpdateDialog
import com.unity3d.player.UnityPlayer
import com.unity3d.player.UnityPlayerMainActivity
import com.unity3d.player.UnityPlayerSplashActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import testutil.TestKit.install
import testutil.TestKit.bindDownloadService
import testutil.TestKit.until
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Lists every property a test here may set, so clearSettings removes each one after every
     * test.
     */
    private val settings = listOf("stub.ad.natureChannel", "stub.app.advertShield", "stub.app.updateFlag",
        "stub.ad.activityChannel", "stub.ad.loadDelayMs", "stub.ad.activateFail", "stub.umeng.result")

    @Before
    fun freshUser() {
        // Each test starts as a user who has not agreed to privacy and has the shield on; tests
        // that need something else change these fields afterwards.
        ChannelConfig.isPrivacyAgree = false
        ChannelConfig.isAdvertShield = true
    }

    @After
    fun clearSettings() = settings.forEach { System.clearProperty(it) }

    /** FileDownloader's binding and FileProvider's paths are static: the next test's app has its own. */
    @After
    fun releaseDownloads() {
        FileDownloader.getImpl().unBindService()
        val paths = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (paths.get(null) as MutableMap<*, *>).clear()
    }

    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        // Searches depth-first and returns the first TextView whose text equals the given text
        // exactly.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Null means no ad with that close label is on screen.
     */
    private fun adClose(activity: Activity) = find(activity.window.decorView, "关闭")

    /** Launches the splash, agrees to privacy and, unless told not to yet, grants the permissions it asks for. */
    private fun launch(grant: Boolean = true): UnityPlayerSplashActivity {
        val splash = Robolectric.buildActivity(UnityPlayerSplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        if (grant) grant(splash)
        return splash
    }

    private fun grant(splash: UnityPlayerSplashActivity) {
        val request = shadowOf(splash).lastRequestedPermission
        // 0 equals PackageManager.PERMISSION_GRANTED, and the single entry answers a request
        // naming one permission.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
    }

    /**
     * Reading nextStartedActivity removes each intent, so a call consumes what it scans; the
     * sequence ends at the first null and any() stops at the first match.
     */
    private fun gameStarted() = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        .any { it.component?.className == UnityPlayerMainActivity::class.java.name }

    @Test
    fun coldStartShowsTheSplashAdThenTheGameWithItsPlayer() {
        val splash = launch()
        // The ad loads asynchronously, so the test waits for its close control before clicking it.
        until { adClose(splash) != null }
        adClose(splash)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(gameStarted())
        val game = Robolectric.buildActivity(UnityPlayerMainActivity::class.java).setup().get()
        assertTrue(game.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is UnityPlayer)
    }

    @Test
    fun noSdkStartsInFullWhileThePrivacyDialogWaits() {
        // The server's early guess: a user of channel c1, not a nature user.
        System.setProperty("stub.ad.activityChannel", "c1")
        ShadowLog.clear()
        // Runs the service handler's startup directly with a new BaseServiceImpl before the splash
        // is built.
        BaseServiceHandler.onCreate(MainApplication.app, BaseServiceImpl())
        Robolectric.buildActivity(UnityPlayerSplashActivity::class.java).setup()
        // Six seconds of main-looper time give any delayed SDK setup the chance to run while the
        // privacy dialog is still open.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val sdkLog = ShadowLog.getLogsForTag("SceneAdSdk").map { it.msg }
        // Neither line may appear under the SDK's log tag while privacy is still unanswered.
        assertTrue(sdkLog.none { it.startsWith("disableAndroidId false") || it.startsWith("init ") })
    }

    @Test
    fun permissionGrantedAfterTheAdTimedOutReachesTheGame() {
        // A load delay of 600000 ms, ten minutes, keeps the ad from arriving within this test.
        System.setProperty("stub.ad.loadDelayMs", "600000")
        val splash = launch(grant = false)
        // 31 seconds pass while the permission request is still unanswered.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        grant(splash)
        until { gameStarted() }
    }

    @Test
    fun aFailedActivationStillGoesOnToTheSplashAd() {
        System.setProperty("stub.ad.activateFail", "true")
        val splash = launch()
        until { adClose(splash) != null }
    }

    @Test
    fun natureUserWithTheShieldOnSkipsTheAdAndReachesTheGame() {
        System.setProperty("stub.ad.natureChannel", "true")
        System.setProperty("stub.app.advertShield", "true")
        val splash = launch()
        // isNatureUser is set from the server reply, so the test waits on it together with the
        // game start.
        until { ChannelConfig.isNatureUser && gameStarted() }
        assertNull(adClose(splash))
    }

    @Test
    fun backFromTheBackgroundShowsTheStartAdOverTheGame() {
        ChannelConfig.isAdvertShield = false
        val controller = Robolectric.buildActivity(UnityPlayerMainActivity::class.java).setup()
        // Both flags are set before the app goes to the background; the ad must be absent while
        // stopped and appear after the return.
        MainApplication.app.setStartClosed(true)
        MainApplication.app.setCanShowStart(true)
        controller.pause().stop()
        assertNull(adClose(controller.get()))
        controller.restart().start().resume()
        until { adClose(controller.get()) != null }
    }

    @Test
    fun twoReturnsInARowLeaveNoStartViewOverTheGame() {
        ChannelConfig.isAdvertShield = false
        val controller = Robolectric.buildActivity(UnityPlayerMainActivity::class.java).setup()
        MainApplication.app.setStartClosed(true)
        MainApplication.app.setCanShowStart(true)
        // Two returns in a row must not leave a start view behind once the ad is closed.
        repeat(2) {
            // restart() starts the activity again, as the system does.
            controller.pause().stop().restart().resume()
            ShadowLooper.idleMainLooper()
        }
        until { adClose(controller.get()) != null }
        adClose(controller.get())!!.performClick()
        ShadowLooper.idleMainLooper()
        // The first child of the content frame is the player, so any start view left over would
        // sit among its children.
        val player = controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertTrue((0 until player.childCount).none { player.getChildAt(it) is StartView })
    }

    @Test
    fun aCancelledWeChatLoginLeavesTheStartAdForTheNextReturn() {
        ChannelConfig.isAdvertShield = false
        // Installs the package that the login checks for, and the umeng property makes the login
        // report a cancel.
        install("com.tencent.mm")
        System.setProperty("stub.umeng.result", "cancel")
        val controller = Robolectric.buildActivity(UnityPlayerMainActivity::class.java).setup()
        MainApplication.app.setStartClosed(true)
        UnityPlayerMainActivity.WeChatAuth()
        // Back from WeChat no start ad shows; the return after that shows it again.
        controller.pause().stop().restart().resume()
        ShadowLooper.idleMainLooper()
        assertNull(adClose(controller.get()))
        controller.pause().stop().restart().resume()
        until { adClose(controller.get()) != null }
    }

    @Test
    fun theServerOfferingAnUpdateOpensTheUpdateDialog() {
        System.setProperty("stub.app.updateFlag", "true")
        Robolectric.buildActivity(UnityPlayerMainActivity::class.java).setup()
        // Waits until the latest dialog is the AppUpdateDialog, whose version text then comes from
        // the update reply.
        until { ShadowDialog.getLatestDialog() is AppUpdateDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("2.0.0", dialog.findViewById<TextView>(R.id.tv_update_version).text.toString())
        // Binds FileDownloader's service for the download that the confirm button starts.
        bindDownloadService()
        dialog.findViewById<TextView>(R.id.tv_update_confirm).performClick()
        val app = RuntimeEnvironment.getApplication()
        // A view intent with a content URI from the app's FileProvider ending in update.apk shows
        // that the finished download was handed on to be opened.
        until { generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == Intent.ACTION_VIEW &&
            it.data.toString().matches(Regex("content://com.library.UtilCore.FileProvider/.*/update.apk")) } }
    }

    @Test
    fun backAndExitFinishTheSplash() {
        ChannelConfig.isPrivacyAgree = true
        // A user the server placed in a channel is out of the market audit.
        ChannelConfig.isMarketAudit = false
        val back = Robolectric.buildActivity(UnityPlayerSplashActivity::class.java).setup().get()
        back.onBackPressed()
        assertTrue(back.isFinishing)
        val exit = Robolectric.buildActivity(UnityPlayerSplashActivity::class.java).setup().get()
        // Posting MainEvent(2) on EventBus must finish a splash that is open.
        EventBus.getDefault().post(MainEvent(2))
        ShadowLooper.idleMainLooper()
        assertTrue(exit.isFinishing)
    }
}
