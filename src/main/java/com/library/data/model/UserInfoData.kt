/*
 * Nullable data carries avatarUrl, nickname, and integer coin and exchangeRate, plus inherited
 * status.
 */
package com.library.data.model

data class UserInfoData(val data: Bean?) : ResponseData() {
    data class Bean(var avatarUrl: String,var coin: Int,var exchangeRate: Int,var nickname: String)
}
