/*
 * Models a response whose nullable payload carries one integer level number.
 */
package com.library.data.model

data class UserLevelInfoData(val data: Bean?) : ResponseData() {
    data class Bean(var levelNum: Int)
}
