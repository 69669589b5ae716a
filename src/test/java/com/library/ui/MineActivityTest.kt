/*
 * Checks the profile screen. It loads user info and the cash-out index, shows the nickname, the
 * device ID and the money, and asks for the cash-out index again on each resume. Its rows start
 * the cash and setting screens, logout opens a dialog, and back finishes the screen.
 */
package com.library.ui

import android.widget.TextView
import com.library.R
import com.library.config.NetUri
import com.library.utils.DeviceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Json.of
import stubserver.StubServer
import testutil.TestKit.lastBody
import testutil.TestKit.until

@RunWith(RobolectricTestRunner::class)
class MineActivityTest : ScreenTest() {
    @Test
    fun showsTheProfileAndTheMoneyOnEveryResumeAndOpensItsRows() {
        answer(NetUri.URL_USER_INFO, of("avatarUrl", "", "coin", 0, "exchangeRate", 10000, "nickname", "小明"))
        // goldPoint 25000 divided by exchangeRate 10000 is 2.5, the same as exchangeAmount, so the
        // expected ¥2.5 holds whichever value the screen uses.
        answer(NetUri.URL_CASHOUT_INDEX, of("gold", of("exchangeAmount", "2.5", "exchangeRate", 10000, "goldPoint", 25000),
            "list", listOf<Any>(), "rule", ""))
        val controller = Robolectric.buildActivity(MineActivity::class.java).setup()
        val activity = controller.get()
        val money = activity.binding.viewMoney.findViewById<TextView>(R.id.tv_tag)

        // The two replies arrive asynchronously, so the test waits for both the name and the
        // money.
        until { activity.binding.tvName.text == "小明" && money.text == "¥2.5" }
        // The ID line shows the device's Android id, not a server field.
        assertEquals("ID：" + DeviceUtil.getAndroidId(activity), activity.binding.tvId.text.toString())
        // Clearing what the server received lets the next wait prove that a new cash-out request
        // follows the resume.
        StubServer.received.clear()
        controller.pause().resume()
        until { lastBody(NetUri.URL_CASHOUT_INDEX) != null }

        activity.binding.viewMoney.performClick()
        // nextStartedActivity takes intents off the queue, so each check reads the activity that
        // the preceding click started.
        assertEquals(CashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.viewSetting.performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.tvLogout.performClick()
        // Logout only opens a dialog here, and the dialog shows asynchronously.
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        activity.binding.ivBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
