/*
 * Sends JSON POST requests through one lazily built Retrofit service and delivers the results on
 * the main thread. getRetrofit builds the Retrofit instance once, using an OkHttp client with
 * logging and 60-second timeouts, and the lazy service wraps that instance on first use. request
 * encodes the payload with Gson and posts it on an IO thread, then parses the reply into the
 * consumer's type and turns listed result codes into errors. Failures go to a toast and to the
 * optional throwable consumer. requestNoCallBack posts without reading the reply and reports only
 * failures.
 */
package com.common.daoliang.http

import android.util.Log
import android.widget.Toast
import com.common.daoliang.DLSdk
import com.common.daoliang.common.DLUrlMgr
import com.common.daoliang.http.api.DLApiService
import com.common.daoliang.http.bean.IHttpResult
import com.common.daoliang.http.rx.DLExceptionHandle
import com.common.daoliang.http.rx.DLGsonConsumer
import com.google.gson.Gson
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.drakeet.support.toast.ToastCompat
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

object DLRetrofitHelper {

    /**
     * Seconds, applied alike to the connect, read and write timeouts.
     */
    private val DEFAULT_TIMEOUT = 60L
    private var retrofit: Retrofit? = null

    /**
     * Created on first access, which triggers getRetrofit; every request then shares this proxy,
     * so its base URL and client stay fixed from that moment.
     */
    private val service: DLApiService by lazy { getRetrofit()!!.create(DLApiService::class.java) }

    /**
     * A getter, so each access builds a new client; in this code it is read only inside
     * getRetrofit's one-time build.
     */
    private val okHttpClient: OkHttpClient
        get() {
            val builder = OkHttpClient().newBuilder()
            // DLSdk.isTestMode is read when the client is built, so later changes to the flag do
            // not reach the cached client.
            val logging = LoggingInterceptor.Builder()//构建者模式
                    .tag("DL_HttpLog")
                    .loggable(DLSdk.isTestMode)//是否开启日志打印
                    .setLevel(Level.BASIC) //打印的等级
                    .log(Log.INFO)
                    .build()
            builder.addInterceptor(logging)
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//连接超时时间
            builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//读操作超时时间
            builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//写操作超时时间
            // OkHttp may retry a call after a connection-level failure, so one request can be
            // attempted more than once.
            builder.retryOnConnectionFailure(true)

            return builder.build()
        }

    /**
     * The unlocked null check skips the lock once the instance exists, and the check inside the
     * lock stops two threads from both building it. Relative URLs passed to post resolve against
     * the base URL read here, and an absolute URL replaces it.
     */
    internal fun getRetrofit(): Retrofit? {
        if (retrofit == null) {
            synchronized(DLRetrofitHelper::class.java) {
                if (retrofit == null) {
                    retrofit = Retrofit.Builder()
                            .baseUrl(DLUrlMgr.getBaseUrl())
                            .client(okHttpClient)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                }
            }
        }
        return retrofit
    }

    /**
     * Private, so outside callers reach it only through the Any overload; requestJson must already
     * be JSON text.
     */
    private fun <T> request(url: String, requestJson: String, consumer: DLGsonConsumer<T>, throwableConsumer: Consumer<Throwable>? = null): Disposable {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson)
        return service.post(url, body)
                .subscribeOn(Schedulers.io())
                .map { responseBody -> Gson().fromJson<T>(responseBody.string(), consumer.mType) }
                .observeOn(AndroidSchedulers.mainThread())
                .map { t ->
                    // Server error codes are turned into errors for the error callback
                    if (t is IHttpResult<*>) {
                        // Example: a result with code 500 and message "x" becomes Exception("x")
                        // and skips onSuccess, while code 0 passes through unchanged; results that
                        // are not IHttpResult are not checked.
                        when (t.code) {
                            -1, 500, 10001, 20003 -> throw Exception(t.message)
                            else -> {
                            }
                        }
                    }
                    t
                }
                .subscribe({ t: T -> consumer.onSuccess(t) },
                        { throwable ->
                            val exceptionInfo = DLExceptionHandle.handleException(throwable)
                            // The toast appears only when the handler returns info with a non-null
                            // message, and the throwable consumer is called either way.
                            if (exceptionInfo != null) {
                                val error = exceptionInfo.message
                                if (null != error) {
                                    ToastCompat.makeText(DLSdk.application, error, Toast.LENGTH_SHORT).show()
                                }
                            }
                            throwableConsumer?.accept(throwable)
                        })
    }

    /**
     * A String argument is encoded by Gson as a JSON string literal rather than sent as raw JSON,
     * because the String overload is private.
     */
    fun <T> request(url: String, requestObject: Any, consumer: DLGsonConsumer<T>, throwableConsumer: Consumer<Throwable>? = null): Disposable {
        return request(url, Gson().toJson(requestObject), consumer, throwableConsumer)
    }

    /**
     * The reply body is not parsed, so result codes inside it raise no error; only failures of the
     * call itself reach the toast handler.
     */
    fun requestNoCallBack(url: String, requestObject: Any): Disposable {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(requestObject))
        return service.post(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t -> }) { throwable ->
                    val exceptionInfo = DLExceptionHandle.handleException(throwable)
                    if (exceptionInfo != null) {
                        val error = exceptionInfo.message
                        if (null != error) {
                            ToastCompat.makeText(DLSdk.application, error, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
    }

    /**
     * Builds the same UTF-8 JSON body the request methods send, for callers that use DLApiService
     * directly.
     */
    fun toBody(requestObject: Any): RequestBody {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(requestObject))
    }
}
