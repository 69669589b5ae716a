/*
 * Holds the sign-in index payload: whether today is signed, plus a mutable list of per-day
 * entries.
 */
package com.library.data.model

data class GameSignIndexData(val data: Bean?) : ResponseData() {

    data class Bean(var signToday: Boolean, var signDtoList: MutableList<SignDtoListData>)

    data class SignDtoListData(var awardType: Int, var dayNo: Int, var id: Int, var sign: Boolean)
}
