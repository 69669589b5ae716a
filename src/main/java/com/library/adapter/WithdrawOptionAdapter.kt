/*
 * Binds the withdraw amount options. The row at the selected position is highlighted, and other
 * rows are dimmed to 0.3 opacity unless both the total and today's remaining counts are positive.
 * A tip under each amount shows either a remaining count or a countdown. A row with no uses left
 * today starts one CountDownManager for its adapter position; each tick updates item.countdown and
 * the row now at that position. setSelectedItem only changes the field, so callers must refresh
 * the rows before the change shows.
 */
package com.library.adapter

import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.R
import com.library.data.model.CashOutIndexData
import com.library.utils.CountDownManager
import com.library.utils.DateTimeUtils

class WithdrawOptionAdapter(private var mSelectedIndex: Int) :
    BaseQuickAdapter<CashOutIndexData.GoldListData, BaseViewHolder>(R.layout.item_withdraw_option) {

    /**
     * Keyed by adapter position; a manager is created once per position and reused on later binds,
     * never replaced here.
     */
    var countDownManagerList: SparseArray<CountDownManager>? = SparseArray()

    override fun convert(helper: BaseViewHolder, item: CashOutIndexData.GoldListData) {
        val tvAmount = helper.getView<TextView>(R.id.tv_withdraw_option_money)
        val tvTips = helper.getView<TextView>(R.id.tv_withdraw_option_tips)

        tvAmount.text = "${item.amount}元"

        if (mSelectedIndex == helper.adapterPosition) {
            tvAmount.alpha = 1f
            tvTips.alpha = 1f
            tvAmount.setTextColor(Color.parseColor("#129335"))
            tvAmount.setBackgroundResource(R.drawable.ic_withdraw_option_sel)
        } else {
            if (item.remainingTimes > 0 && item.todayRemainingTimes > 0) {
                tvAmount.alpha = 1f
                tvTips.alpha = 1f
                tvAmount.setTextColor(Color.parseColor("#333333"))
                tvAmount.setBackgroundResource(R.drawable.bg_withdraw_option_nor)
            } else {
                tvAmount.alpha = 0.3f
                tvTips.alpha = 0.3f
                tvAmount.setTextColor(Color.parseColor("#333333"))
                tvAmount.setBackgroundResource(R.drawable.bg_withdraw_option_dis)
            }
        }

        if (item.remainingTimes <= 0 && item.refreshMode != 1) {
            //总次数已用完且非刷新模式：显示剩余次数
            tvTips.text = "剩余" + item.remainingTimes + "次"
        } else {
            // Example: a total of 1 and today 1 shows 剩余1次; a total of 5 and today 2 shows 今日剩余2次.
            if (item.todayRemainingTimes > 0) {
                //今日还有次数：总次数少于2显示剩余次数，否则显示今日剩余次数
                if (item.remainingTimes < 2) {
                    tvTips.text = "剩余" + item.remainingTimes + "次"
                } else {
                    tvTips.text = "今日剩余" + item.todayRemainingTimes + "次"
                }
            } else {
                //今日次数已用完：显示倒计时
                val position = helper.adapterPosition
                var countDownManager = countDownManagerList?.get(position)
                // A new countdown starts only when this position has no manager yet and the item
                // carries a countdown value.
                if (countDownManager == null && item.countdown != null) {
                    countDownManager = CountDownManager()
                    countDownManager.timer(item.countdown!!, 1000L,
                        true,
                        object : CountDownManager.OnTimerListener {
                            override fun onTick(millisUntilFinished: Long) {
                                // This holder may since have been recycled for another item, so the
                                // text goes to the row now showing this position; a rebind reads countdown.
                                item.countdown = millisUntilFinished
                                (getViewByPosition(position, R.id.tv_withdraw_option_tips) as TextView?)?.text =
                                    DateTimeUtils.countDownTime(millisUntilFinished)
                            }

                            override fun onFinish() {

                            }

                        })
                    countDownManagerList?.put(position, countDownManager)
                }
                // Writes the latest stored value at once, so a rebound row need not wait for the
                // next tick.
                item.countdown?.let { tvTips.text = DateTimeUtils.countDownTime(it) }
            }
        }
        // Example: an amount of 10 with 3 remaining shows the tip; an amount of 50 shows it only
        // when refreshMode is 1. INVISIBLE keeps the tip's space in the layout.
        tvTips.visibility = if ((item.amount.toDouble() < 30 && item.remainingTimes > 0) || item.refreshMode == 1) View.VISIBLE else View.INVISIBLE
    }

    fun setSelectedItem(selectedIndex: Int) {
        this.mSelectedIndex = selectedIndex
    }

    fun getCurrentSelectedItem(): CashOutIndexData.GoldListData? {
        // Returns null for a negative index or one past the end of the data.
        return if (mSelectedIndex in 0 until itemCount) {
            getItem(mSelectedIndex)
        } else {
            null
        }
    }
}
