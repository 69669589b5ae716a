package com.common.daoliang.http.rx

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.io.IOException

/**
 * Turns a request's error into the message shown to the user.
 */
object DLExceptionHandle {

    class ExceptionInfo(val message: String?)

    fun handleException(throwable: Throwable): ExceptionInfo {
        val message = when (throwable) {
            is HttpException -> "网络错误(" + throwable.code() + ")"
            is JsonParseException -> "数据解析错误"
            is IOException -> "网络连接失败"
            // server error codes carry the server's message
            else -> throwable.message
        }
        return ExceptionInfo(message)
    }
}
