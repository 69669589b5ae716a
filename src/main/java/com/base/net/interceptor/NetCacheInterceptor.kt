package com.base.net.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * With a network, lets a response be cached for a minute.
 */
class NetCacheInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!isNetworkAvailable(context)) return response
        return response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=60")
            .build()
    }
}
