/*
 * Models a cash-out index reply: a nullable payload holding gold figures and exchange rate, a list
 * of exchange entries, and a rule text. Each entry may carry its own list of rules with demand and
 * user values.
 */
package com.library.data.model

data class CashOutIndexData(
    val data: Bean?
) : ResponseData() {
    data class Bean(
        var gold: GoldData,
        var list: List<GoldListData>,
        var rule: String
    )

    data class GoldData(
        var exchangeAmount: String,
        var exchangeRate: Int,
        var goldPoint: Int
    )

    /**
     * Only countdown and rules have defaults, so only these two may be left out when constructing
     * an entry.
     */
    data class GoldListData(
        var amount: String,
        //倒计时
        var countdown: Long? = null,
        var exchangeLimitStatus: Int,
        var id: String,
        var point: Int,
        var refreshMode: Int,
        var remainingTimes: Int,
        var sortNo: Int,
        var todayRemainingTimes: Int,
        var totalTimes: Int,
        var tipTitle: String,
        var rules: List<RulesData>? = null
    )

    data class RulesData(
        var demand: Int,
        var pass: Boolean,
        var rule: String,//描述
        var ruleTitle: String,//title
        var userValue: Int
    )
}
