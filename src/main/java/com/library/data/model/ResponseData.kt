/*
 * Shared response base; status and code default to 0, message to empty.
 */
package com.library.data.model

open class ResponseData(var status: Int = 0, var code: Int = 0, var message: String = "")
