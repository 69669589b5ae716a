/*
 * Wraps one turntable result as a nullable data payload.
 */
package com.library.data.model

data class GameTurntableActionData(val data: Bean?) : ResponseData() {

    data class Bean(var awardType: Int, var awardValue: Int, var id: Int)
}
