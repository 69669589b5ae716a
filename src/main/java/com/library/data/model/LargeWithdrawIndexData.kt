/*
 * Wraps a single nested large-withdraw record in a nullable data payload.
 */
package com.library.data.model

data class LargeWithdrawIndexData(val data: Bean?) : ResponseData() {

    data class Bean(var userLargeWithdrawDTO: UserLargeWithdrawDTOData)

    /**
     * exchangeBalance and expirationTime are Strings while balance is an Int, so they need
     * converting before numeric use.
     */
    data class UserLargeWithdrawDTOData(var balance: Int, var watchVideoTimes: Int, var exchangeBalance: String,
                                        var expirationTime: String, var firstReward: Boolean, var limit: Boolean)
}
