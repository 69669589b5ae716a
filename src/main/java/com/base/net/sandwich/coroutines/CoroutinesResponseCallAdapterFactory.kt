/*
 * Retrofit asks get for an adapter for each service method. For a Call<ApiResponse<T>> return
 * type, it gets an adapter whose responseType is T, so the converter parses T. adapt then wraps
 * the raw Call<T> in ApiResponseCallDelegate, which reports every outcome through onResponse as a
 * successful Response carrying an ApiResponse. The delegate forwards cancel, clone and state
 * queries to the wrapped call.
 */
package com.base.net.sandwich.coroutines

import com.base.net.sandwich.handler.ApiResponse
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets a Retrofit suspend function return ApiResponse<T>: the call never throws for an HTTP or I/O error, it
 * answers Failure.Error or Failure.Exception instead.
 */
class CoroutinesResponseCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its next factory.
        if (getRawType(returnType) != Call::class.java) return null
        // getParameterUpperBound turns a wildcard such as out T into its bound, so ApiResponse<out
        // T> still matches.
        val callType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(callType) != ApiResponse::class.java) return null
        val bodyType = getParameterUpperBound(0, callType as ParameterizedType)
        // Any erases the parameter; only bodyType tells the converter what to parse.
        return CoroutinesResponseCallAdapter<Any>(bodyType)
    }
}

class CoroutinesResponseCallAdapter<R>(private val resultType: Type) : CallAdapter<R, Call<ApiResponse<R>>> {
    override fun responseType(): Type = resultType

    override fun adapt(call: Call<R>): Call<ApiResponse<R>> = ApiResponseCallDelegate(call)
}

internal class ApiResponseCallDelegate<T>(private val proxy: Call<T>) : Call<ApiResponse<T>> {

    override fun enqueue(callback: Callback<ApiResponse<T>>) = proxy.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            // A 4xx or 5xx also arrives here, and ApiResponse.of sorts it into Failure.Error.
            callback.onResponse(this@ApiResponseCallDelegate, Response.success(ApiResponse.of { response }))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // I/O and conversion failures become Failure.Exception. They are still delivered as a
            // successful Response, so a suspend caller gets a value instead of an exception.
            callback.onResponse(this@ApiResponseCallDelegate, Response.success(ApiResponse.error(t)))
        }
    })

    /**
     * An exception thrown by execute is caught inside ApiResponse.of.
     */
    override fun execute(): Response<ApiResponse<T>> = Response.success(ApiResponse.of { proxy.execute() })

    /**
     * Wraps a clone of the inner call, since a Call can run only once.
     */
    override fun clone(): Call<ApiResponse<T>> = ApiResponseCallDelegate(proxy.clone())

    override fun isExecuted(): Boolean = proxy.isExecuted

    override fun cancel() = proxy.cancel()

    override fun isCanceled(): Boolean = proxy.isCanceled

    override fun request(): Request = proxy.request()

    override fun timeout(): Timeout = proxy.timeout()
}
