/*
 * Binds each cash-out record row: the amount with the 元 suffix, the creation time converted to
 * Long and formatted by TimeUtils, and a status label with its own colour.
 */
package com.library.adapter

import android.graphics.Color
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.R
import com.library.data.model.CashOutRecordData

class WithdrawHistoryPageAdapter :
    BaseQuickAdapter<CashOutRecordData.GoldRecordListData, BaseViewHolder>(R.layout.item_withdraw_history) {


    override fun convert(helper: BaseViewHolder, item: CashOutRecordData.GoldRecordListData) {
        val tvState = helper.getView<TextView>(R.id.tv_state)
        helper.setText(R.id.tv_amount, "${item.amount}元")
        helper.setText(R.id.tv_create_time, TimeUtils.millis2String(item.createTime.toLong()))

        // Only states 0, 2 and 3 have a label; any other value, including 1, clears the text and
        // sets no colour.
        when (item.state) {
            0 -> {
                tvState?.text = "审核中"
                tvState?.setTextColor(Color.parseColor("#FF7709"))
            }
            2 -> {
                tvState?.text = "审核不通过"
                tvState?.setTextColor(Color.parseColor("#DD1C1C"))
            }
            3 -> {
                tvState?.text = "已转账"
                tvState?.setTextColor(Color.parseColor("#40C664"))
            }
            else -> tvState?.text = ""
        }
    }
}
