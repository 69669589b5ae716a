/*
 * Tests CashActivity, the page listing cash-out options, against stub answers set through answer()
 * from ScreenTest. By default open() serves an index with gold figures and four options, then
 * waits until the fourth row is bound; cell() and background() read one row's views and the
 * drawable resource behind its amount. The tests cover how each option state is drawn, choosing
 * and cashing out an option followed by the confirm dialog and an ad, telling the game on close,
 * the server's refusal text and its fallback, the rule and record pages, and a countdown that must
 * stay on its own row while recycled rows scroll.
 */
package com.library.ui

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.JsonParser
import com.library.R
import com.library.channel.ChannelConfig
import com.library.config.NetUri
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity
import com.unity3d.player.UnityPlayer
import com.unity3d.player.UnityPlayerMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Json.of
import stubserver.StubServer
import testutil.TestKit.lastBody
import testutil.TestKit.until
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CashActivityTest : ScreenTest() {
    /**
     * remainingTimes and todayRemainingTimes decide the tip; refreshMode 1 with a countdown in ms
     * shows a timer, so 3723000 ms reads 01:02:03.
     */
    private fun option(id: String, amount: String, remaining: Int, today: Int, refreshMode: Int = 0, countdown: Long? = null) =
        of("amount", amount, "countdown", countdown, "exchangeLimitStatus", 0, "id", id, "point", 100, "refreshMode", refreshMode,
            "remainingTimes", remaining, "sortNo", 0, "todayRemainingTimes", today, "totalTimes", 5, "tipTitle", "")

    /** Opens the page on an index of a used-up, a selectable, a counting-down and another selectable option. */
    private fun open(intent: Intent? = null, list: List<Any> = listOf(option("a", "0.3", 0, 0), option("b", "1", 5, 1),
        option("c", "5", 3, 0, 1, 3723000L), option("d", "10", 1, 1))): ActivityController<CashActivity> {
        answer(NetUri.URL_CASHOUT_INDEX, of("gold", of("exchangeAmount", "2.5", "exchangeRate", 10000, "goldPoint", 25000), "rule", "",
            "list", list))
        val controller = Robolectric.buildActivity(CashActivity::class.java, intent).setup()
        // Rows are bound only after the asynchronous index reply, so open() waits for the holder
        // of the last default row.
        until { controller.get().binding.rvCash.findViewHolderForAdapterPosition(3) != null }
        return controller
    }

    private fun CashActivity.cell(position: Int, id: Int): TextView =
        binding.rvCash.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)

    private fun CashActivity.background(position: Int) = shadowOf(cell(position, R.id.tv_withdraw_option_money).background).createdFromResId

    @Test
    fun fillsTheOptionsCashesOutTheChosenOneAndTellsTheGameOnClose() {
        ChannelConfig.isAdvertShield = false
        val game = Robolectric.buildActivity(UnityPlayerMainActivity::class.java).setup().get()
        UnityPlayerMainActivity.OpenWithdrawalPage()
        val controller = open(shadowOf(game).nextStartedActivity)
        val activity = controller.get()
        assertEquals("25000", activity.binding.tvSurplus.text.toString())
        // exchangeAmount is shown with a prefix and a currency suffix, while goldPoint appears as
        // it is.
        assertEquals("≈2.5元", activity.binding.tvMoney.text.toString())
        val tips = (0..3).map { activity.cell(it, R.id.tv_withdraw_option_tips) }
        assertEquals(listOf("0.3元", "1元", "5元", "10元"), (0..3).map { activity.cell(it, R.id.tv_withdraw_option_money).text.toString() })
        // Row a has 0 left, so its tip is hidden; b has 5 left but 1 today, so today's count
        // shows; c has refreshMode 1, so 3723000 ms shows as 01:02:03; d has 1 left.
        assertEquals(listOf("剩余0次", "今日剩余1次", "01:02:03", "剩余1次"), tips.map { it.text.toString() })
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE), tips.map { it.visibility })
        // b, the first row with times left, starts selected, while the used-up a and the
        // counting-down c are drawn disabled.
        assertEquals(listOf(R.drawable.bg_withdraw_option_dis, R.drawable.ic_withdraw_option_sel, R.drawable.bg_withdraw_option_dis,
            R.drawable.bg_withdraw_option_nor), (0..3).map { activity.background(it) })
        assertEquals(Color.parseColor("#129335"), activity.cell(1, R.id.tv_withdraw_option_money).currentTextColor)
        // A used-up option's amount is faded to 0.3 alpha.
        assertEquals(0.3f, activity.cell(0, R.id.tv_withdraw_option_money).alpha)

        // Clicking the disabled row a changes nothing, and clicking d moves the selection there.
        activity.binding.rvCash.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.binding.rvCash.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        until { activity.background(3) == R.drawable.ic_withdraw_option_sel }
        assertEquals(listOf(R.drawable.bg_withdraw_option_dis, R.drawable.bg_withdraw_option_nor), (0..1).map { activity.background(it) })

        // The cash-out route answers with no data in this test.
        answer(NetUri.URL_CASHOUT_ACTION, null)
        // Clearing received lets the wait below see a fresh index request, sent after the
        // cash-out.
        StubServer.received.clear()
        activity.binding.ivCash.performClick()
        until { activity.findViewById<View>(R.id.tv_dialog_confirm) != null && lastBody(NetUri.URL_CASHOUT_INDEX) != null }
        assertEquals("d", JsonParser.parseString(lastBody(NetUri.URL_CASHOUT_ACTION)).asJsonObject["id"].asString)
        val confirm = activity.findViewById<View>(R.id.tv_dialog_confirm)
        confirm.performClick()
        // Confirming hides the dialog's container, and 300 ms later an ad dialog is showing.
        assertEquals(View.GONE, (confirm.parent as View).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)

        // UnityPlayer.sent records messages sent to the game; it is cleared so that only those
        // sent on closing the page are checked.
        UnityPlayer.sent.clear()
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ad.isShowing)
        assertTrue(UnityPlayer.sent.any { it[1] == "OnCashFinish" })
        // Set back at the end because this test turned the shield off.
        ChannelConfig.isAdvertShield = true
    }

    @Test
    fun toastsTheServersRefusalOrTheFallback() {
        val activity = open().get()
        // A refusal's message is toasted as given, and the request names b, the row selected at
        // start.
        answer(NetUri.URL_CASHOUT_ACTION, StubServer.reply(20001, "金币不足", null))
        activity.binding.ivCash.performClick()
        until { ShadowToast.getTextOfLatestToast() == "金币不足" }
        assertEquals("b", JsonParser.parseString(lastBody(NetUri.URL_CASHOUT_ACTION)).asJsonObject["id"].asString)
        // An empty message makes the page toast its own fallback text instead, and no confirm
        // dialog opens.
        answer(NetUri.URL_CASHOUT_ACTION, StubServer.reply(20001, "", null))
        activity.binding.ivCash.performClick()
        until { ShadowToast.getTextOfLatestToast() == "提现失败，请您稍后重试" }
        assertEquals(null, activity.findViewById<View>(R.id.tv_dialog_confirm))
    }

    @Test
    fun opensTheRuleAndRecordPagesAndGoesBack() {
        val activity = open().get()
        activity.binding.tvCashKnow.performClick()
        val rule = shadowOf(activity).nextStartedActivity
        assertEquals(CommonWebViewActivity::class.java.name, rule.component!!.className)
        // The rule page is a web view opened with the withdraw rule URL as htmlUrl.
        assertEquals(NetUri.getWithdrawRuleUrl(), rule.getStringExtra("htmlUrl"))
        activity.binding.tvRecord.performClick()
        assertEquals(CashHistoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.ivBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCountdownStaysWithItsOptionWhenTheRowsScroll() {
        // One counting-down option followed by 29 plain ones gives enough rows to scroll and reuse
        // holders.
        val activity = open(list = listOf(option("c", "5", 3, 0, 1, 3723000L)) + (1..29).map { option("o$it", "10", 5, 5) }).get()
        val list = activity.binding.rvCash
        val layout = list.layoutManager as GridLayoutManager
        val countdown = Regex("""\d\d:\d\d:\d\d""")
        repeat(20) {
            list.scrollBy(0, 40)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Rows after position 0 are checked; none may show a timer carried over on a reused
            // holder.
            val others = (maxOf(1, layout.findFirstVisibleItemPosition())..layout.findLastVisibleItemPosition())
            assertEquals(listOf<String>(), others.map { activity.cell(it, R.id.tv_withdraw_option_tips).text.toString() }.filter(countdown::matches))
        }
        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        // Back at the top, the timer is still on option c.
        assertTrue(activity.cell(0, R.id.tv_withdraw_option_tips).text.matches(countdown))
    }
}
