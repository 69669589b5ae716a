/*
 * Carries an optional sign-in award result as two integers: type and value.
 */
package com.library.data.model

data class GameSignActionData(val data: Bean?) : ResponseData() {

    data class Bean(var awardType: Int, var awardValue: Int)
}
