/*
 * Tests the banner dialog flow with Rx io work on a TestScheduler, so the manager's timer advances
 * only through tick(). The first test fetches the config through MainViewModel and starts
 * BannerDialogManager. It then checks four steps: nothing opens while an activity is in the
 * foreground, the next tick after a backdated stop opens BannerDialogActivity, a notification
 * follows ten seconds later, and the dialog's button opens the game. The second test checks that a
 * new intent to the open dialog switches its text and last-show time to the new type.
 */
package com.library.bannerdialog

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.library.R
import com.library.utils.SpUtil
import com.library.vm.MainViewModel
import com.unity3d.player.UnityPlayerMainActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.TestKit.until
import java.time.Duration
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BannerDialogManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val clock = TestScheduler()

    /**
     * Saved so that tearDown can restore the zone the first test replaces.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        TimeZone.setDefault(zone)
    }

    private fun tick(ms: Long) {
        clock.advanceTimeBy(ms, TimeUnit.MILLISECONDS)
        // Work the timer posts to the main thread runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun timerShowsTheDialogOnlyInTheBackgroundThenItsNotification() {
        // The rules read the local clock: a time zone where it is now 15:00 keeps clear of their 9 o'clock window.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // This is the offset in ms that makes local time 15:00; at 06:20 UTC it is (900 - 380) *
        // 60000 = 31,200,000.
        val offset = (15 * 60 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE)) * 60_000
        TimeZone.setDefault(SimpleTimeZone(offset, "Test"))
        RxJavaPlugins.setIoSchedulerHandler { clock }
        // start() runs once per process, and another test in this JVM may have run it
        BannerDialogManager::class.java.getDeclaredField("bHasInit").apply { isAccessible = true }.setBoolean(null, false)
        // started today with full energy: the energy-full dialog's rules allow it
        SpUtil.writeLong("app_start_time", System.currentTimeMillis())
        SpUtil.writeString(BannerDialogConfig.BannerDialogKey.KEY_ENERGY_FULL, "true")

        val vm = MainViewModel()
        vm.postBannerDialogConfig()
        until { vm.isBannerDialogEnabled.get() }
        assertTrue(BannerDialogConfig.bEnable)
        BannerDialogManager.start() // as SplashActivity does on the flag

        val game = Robolectric.buildActivity(Activity::class.java).setup()
        // A minute passes while an activity is started, which counts as foreground, so nothing
        // opens.
        tick(60_000)
        assertNull(shadowOf(app).nextStartedActivity)
        game.stop()
        // Backdating sLastStopTime by 11 minutes replaces real waiting, so the next timer tick
        // finds the app long enough in the background.
        BannerDialogConfig.sLastStopTime -= 11 * 60_000L // ten minutes in the background
        tick(BannerDialogConfig.timeTaskInterval)
        val shown = shadowOf(app).nextStartedActivity
        assertEquals(BannerDialogActivity::class.java.name, shown.component!!.className)

        // no show recorded 10 s later (the start was not let through): the notification instead
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // The notification is looked up by id 2048; it must use the banner layout and open the
        // game.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2048)
        assertEquals(R.layout.common_banner_dialog_view, notification.contentView.layoutId)
        assertEquals(UnityPlayerMainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)

        // The dialog is built from the very intent the manager started.
        val dialog = Robolectric.buildActivity(BannerDialogActivity::class.java, shown).setup().get()
        dialog.findViewById<View>(R.id.view_notify).performClick()
        assertEquals(UnityPlayerMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun aBannerDeliveredToTheOpenDialogShowsItsOwnTypeAndTime() {
        val banner = { type: Int -> Intent(app, BannerDialogActivity::class.java).putExtra("type", type) }
        val controller = Robolectric.buildActivity(BannerDialogActivity::class.java, banner(BannerDialogConfig.BannerDialogType.ENERGY_FULL)).setup()
        controller.newIntent(banner(BannerDialogConfig.BannerDialogType.GO_PASS_TASK))
        assertEquals("考考你的智力，能闯10关算我输！！", controller.get().findViewById<TextView>(R.id.tv_content).text.toString())
        // The last show time recorded must be the one stored for the newly delivered type.
        assertEquals(BannerDialogConfig.getLastShowTime(), BannerDialogConfig.getLastShowTime(BannerDialogConfig.BannerDialogType.GO_PASS_TASK))
    }
}
