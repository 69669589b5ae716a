/*
 * Checks the withdrawal-history screen against the cash-out record URL. Each test sets that URL's
 * reply before the activity is built, then reads either the recycler rows or the empty view. Row
 * contents and the choice between list and empty view both come from that single reply.
 */
package com.library.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.library.R
import com.library.config.NetUri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.Json.of
import testutil.TestKit.until

@RunWith(RobolectricTestRunner::class)
class CashHistoryActivityTest : ScreenTest() {
    /**
     * The route is set before setup() so the list is already answered when the screen asks for it.
     * Each record is an of(...) map, and calling open() with no records gives an empty list.
     */
    private fun open(vararg records: Any): CashHistoryActivity {
        answer(NetUri.URL_CASHOUT_RECORD, of("list", records))
        return Robolectric.buildActivity(CashHistoryActivity::class.java).setup().get()
    }

    @Test
    fun listsTheRecordsWithTheirState() {
        // The three records share one time but have states 0, 2 and 3, so one screen covers three
        // different labels and colours.
        val activity = open(of("amount", "0.3", "createTime", "1700000000000", "remark", "", "state", 0),
            of("amount", "5", "createTime", "1700000000000", "remark", "", "state", 2),
            of("amount", "20", "createTime", "1700000000000", "remark", "", "state", 3))
        val list = activity.binding.rvWithdrawHistory
        // Rows bind only after the reply arrives. Waiting until the third row has a view holder
        // lets the !! on positions 0 to 2 below hold.
        until { list.findViewHolderForAdapterPosition(2) != null }
        val rows = (0..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // The amount string is shown as sent with 元 appended, so "0.3" is not reformatted.
        assertEquals(listOf("0.3元", "5元", "20元"), rows.map { it.findViewById<TextView>(R.id.tv_amount).text.toString() })
        // The expected text comes from the same TimeUtils.millis2String call, so the check holds
        // in any time zone.
        assertEquals(TimeUtils.millis2String(1700000000000), rows[0].findViewById<TextView>(R.id.tv_create_time).text.toString())
        val states = rows.map { it.findViewById<TextView>(R.id.tv_state) }
        assertEquals(listOf("审核中", "审核不通过", "已转账"), states.map { it.text.toString() })
        // Each state has its own text colour, compared as the int that Color.parseColor returns:
        // state 0 is #FF7709, state 2 is #DD1C1C and state 3 is #40C664.
        assertEquals(listOf("#FF7709", "#DD1C1C", "#40C664").map(Color::parseColor), states.map { it.currentTextColor })
        assertEquals(View.GONE, activity.binding.flEmpty.visibility)
    }

    @Test
    fun showsTheEmptyViewWithoutRecords() {
        // With no records the reply carries an empty list.
        val activity = open()
        // The empty view turns visible only once the reply has been handled, so the test waits for
        // it before checking that the list is gone.
        until { activity.binding.flEmpty.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.binding.rvWithdrawHistory.visibility)
    }
}
