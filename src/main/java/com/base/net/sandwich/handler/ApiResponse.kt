/*
 * ApiResponse.of runs the call and sorts its outcome: isSuccessful (status 200 to 299) gives
 * Success, any other status gives Failure.Error, and an exception thrown by the call gives
 * Failure.Exception. Each case copies the parts callers read from the Retrofit Response into plain
 * fields at construction. For example, 304 and 404 both give Failure.Error.
 */
package com.base.net.sandwich.handler

import okhttp3.Headers
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The result of an API call: Success on a 2xx status, Failure.Error on any other status, Failure.Exception when
 * no response came (no connection, timeout, unreadable body).
 */
sealed class ApiResponse<out T> {

    class Success<T>(val response: Response<T>) : ApiResponse<T>() {
        val statusCode: StatusCode = StatusCode(response.code())
        val headers: Headers = response.headers()
        val raw: okhttp3.Response = response.raw()
        /**
         * Null when the response has no body, as with a 204.
         */
        val data: T? = response.body()
        override fun toString() = "[ApiResponse.Success](data=$data)"
    }

    sealed class Failure<T> : ApiResponse<T>() {
        class Error<T>(val response: Response<T>) : Failure<T>() {
            val statusCode: StatusCode = StatusCode(response.code())
            val headers: Headers = response.headers()
            val raw: okhttp3.Response = response.raw()
            /**
             * The error body is a one-shot stream, so it can be read only once.
             */
            val errorBody: ResponseBody? = response.errorBody()
            override fun toString() = "[ApiResponse.Failure.Error-$statusCode](errorResponse=$response)"
        }

        class Exception<T>(val exception: Throwable) : Failure<T>() {
            /**
             * Null when the throwable has no message.
             */
            val message: String? = exception.localizedMessage
            override fun toString() = "[ApiResponse.Failure.Exception](message=$message)"
        }
    }

    companion object {
        fun <T> error(ex: Throwable): Failure.Exception<T> = Failure.Exception(ex)

        fun <T> of(f: () -> Response<T>): ApiResponse<T> = try {
            val response = f()
            if (response.isSuccessful) Success(response) else Failure.Error(response)
        } catch (ex: Exception) {
            Failure.Exception(ex)
        }
    }
}

/**
 * An HTTP status code.
 */
data class StatusCode(val code: Int)
