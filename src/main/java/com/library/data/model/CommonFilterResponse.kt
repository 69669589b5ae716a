/*
 * Carries optional filter flags; by default both hiding flags are false and iconShow is true.
 */
package com.library.data.model

data class CommonFilterResponse(
    val data: Bean?
) : ResponseData() {

    data class Bean(
        var advertShield: Boolean = false,
        val storeCheckHide: Boolean = false,
        var iconShow: Boolean = true
    )
}
