/*
 * Response wrapper carrying a payload with its code, cost time and message.
 */
package com.common.daoliang.http.bean

data class HttpResult<T>(override val data: T, override var code: Int, override var costTime: Int, override var message: String) : IHttpResult<T>
