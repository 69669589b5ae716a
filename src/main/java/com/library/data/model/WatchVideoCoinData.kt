/*
 * Models a response whose nullable payload pairs a coin count with balance and reward integers.
 */
package com.library.data.model

data class WatchVideoCoinData(val data: Bean?) : ResponseData() {
    data class Bean(var coin: Int, var largeWithdraw: LargeWithdrawData)
    data class LargeWithdrawData(var balance: Int, var reward: Int)
}
