/*
 * Declares Retrofit endpoints that take their URL per call through @Url and return the raw
 * ResponseBody as an Observable, leaving parsing to callers; the Range overload requests a byte
 * range.
 */
package com.common.daoliang.http.api

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DLApiService {

    @GET
    @Streaming
    fun download(@Url url: String): Observable<ResponseBody>

    @Streaming
    @GET
    fun download(@Header("Range") range: String, @Url url: String): Observable<ResponseBody>

    @GET
    operator fun get(@HeaderMap headers: Map<String, String>, @Url url: String): Observable<ResponseBody>

    @POST
    fun post(@Url url: String, @Body body: RequestBody): Observable<ResponseBody>
}
