/*
 * Open base for responses, with a mutable status, code and message.
 */
package com.soldafen.model

open class ResponseData(
    var status: Int = 0,
    var code: Int = 0,
    var message: String = ""
)
