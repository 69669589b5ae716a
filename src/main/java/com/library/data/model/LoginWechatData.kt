/*
 * Response whose nullable data holds avatarUrl and nickname, alongside the inherited status
 * fields.
 */
package com.library.data.model

data class LoginWechatData(val data: Bean?) : ResponseData() {
    data class Bean(var avatarUrl: String,var nickname: String)
}
