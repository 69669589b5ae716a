/*
 * Carries turntable state: a turn count and a mutable list of entries, each with a weight and a
 * sequence number.
 */
package com.library.data.model

data class GameTurntableIndexData(val data: Bean?) : ResponseData() {

    data class Bean(var turnTimes: Int, var turntableList: MutableList<TurntableListData>)

    data class TurntableListData(var attr: Int, var awardType: Int, var id: Int, var seq: Int, var weight: Int)
}
