/*
 * Response envelope: payload, status code, server cost time and message.
 */
package com.common.daoliang.http.bean

interface IHttpResult<T> {
    val data: T
    val code: Int
    val costTime: Int
    val message: String
}
