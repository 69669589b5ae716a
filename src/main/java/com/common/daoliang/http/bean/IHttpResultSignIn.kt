/*
 * Sign-in response envelope: payload, code, message under msg, and a success flag.
 */
package com.common.daoliang.http.bean

interface IHttpResultSignIn<T> {
    val data: T
    val code: Int
    val msg: String
    val success: Boolean
}
