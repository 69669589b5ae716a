/*
 * Models an auth reply: nullable payload with token, nickname and avatar.
 */
package com.library.data.model

data class AuthResponse(
    val data: Bean?
) : ResponseData() {
    data class Bean(
        val accessToken: String?,
        val nickname: String?,
        val avatarUrl: String?
    )
}
