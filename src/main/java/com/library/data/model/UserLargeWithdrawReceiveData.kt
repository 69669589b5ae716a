/*
 * Models a response whose nullable payload wraps one DTO holding integer balance and reward.
 */
package com.library.data.model

data class UserLargeWithdrawReceiveData(val data: Bean?) : ResponseData() {
    data class Bean(var userLargeWithdrawReceiveDTO: UserLargeWithdrawReceiveDTO)
    data class UserLargeWithdrawReceiveDTO(var balance: Int, var reward: Int)
}
