package com.common.daoliang.http.header

import com.common.daoliang.DLSdk

/**
 * Common fields of every request body: the platform info given to DLSdk.init.
 */
open class DLBaseRequestData {
    val channelId: String? = DLSdk.channelId
    val prdId: String? = DLSdk.prdId
    val userType: String? = DLSdk.userType
}
