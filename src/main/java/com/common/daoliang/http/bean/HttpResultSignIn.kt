/*
 * Sign-in response wrapper holding a payload, a code, msg and a success flag.
 */
package com.common.daoliang.http.bean

data class HttpResultSignIn<T>(override val data: T, override var code: Int, override var msg: String, override var success: Boolean) : IHttpResultSignIn<T>
