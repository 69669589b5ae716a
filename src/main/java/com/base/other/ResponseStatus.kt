package com.base.other

/**
 * Api返回的回调泛型
 */
class ResponseStatus<T>(
    val success: (data: T) -> Unit = {},
    val error: (code: Int, message: String) -> Unit = { code: Int, message: String -> }
)
