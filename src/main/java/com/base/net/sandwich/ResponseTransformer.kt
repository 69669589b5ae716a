package com.base.net.sandwich

import com.base.net.sandwich.handler.ApiResponse

/**
 * The message of a failed call: the HTTP status line's reason and code.
 */
fun <T> ApiResponse.Failure.Error<T>.message(): String = "${response.message()} (${statusCode.code})"
