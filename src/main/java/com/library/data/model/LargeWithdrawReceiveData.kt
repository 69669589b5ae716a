/*
 * Nullable data nests integer balance and reward; status, code and message are inherited from
 * ResponseData.
 */
package com.library.data.model

data class LargeWithdrawReceiveData(val data: Bean?) : ResponseData() {
    data class Bean(var userLargeWithdrawReceiveDTO: UserLargeWithdrawReceiveDTOData)
    data class UserLargeWithdrawReceiveDTOData(var balance: Int,var reward: Int)
}
