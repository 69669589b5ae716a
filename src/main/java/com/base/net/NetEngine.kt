/*
 * Builds and caches the OkHttp client and the Retrofit instances used for API calls, through one
 * lazily created shared instance. Callers configure it with init, setBaseUrl, setTimeOut and the
 * SSL setters, then call create or provideSimpleRetrofit. The first of these calls builds the
 * client, and later calls reuse it. Retrofit instances are kept in a map keyed by base URL, plus
 * one extra key for the variant with the coroutine call adapter.
 */
package com.base.net

import android.content.Context
import com.base.AppCore
import com.base.net.interceptor.NetCacheInterceptor
import com.base.net.interceptor.OfflineCacheInterceptor
import com.base.net.sandwich.coroutines.CoroutinesResponseCallAdapterFactory
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import java.io.File
import java.io.InputStream
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetEngine {

    private var mOkHttpClient: OkHttpClient? = null

    /**
     * Response cache of 100 * 1024 * 1024 = 104,857,600 bytes in the .netCache folder of the app
     * cache dir. It is created along with the instance, so AppCore.appContext must already be set
     * when instance is first read.
     */
    private val mCache = Cache(File(AppCore.appContext.cacheDir, ".netCache"), 100 * 1024 * 1024)
    private lateinit var mContext: Context

    private var mIsDebug = false
    /**
     * Must run before the first client is built, because mContext is passed to both cache
     * interceptors. It returns this so that setters can be chained.
     */
    fun init(context: Context, isDebug:Boolean = false):NetEngine{
        this.mContext = context
        mIsDebug = isDebug
        return this
    }

    fun isDebug(): Boolean {
        return mIsDebug
    }
    private constructor()

    companion object{
        val instance:NetEngine by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            NetEngine()
        }

        // A separate client with only a 10 second connect timeout and none of the cache,
        // interceptor or SSL settings. It is built on first use.
        val downOkHttp: OkHttpClient by lazy{
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build()
        }
    }

    private val interceptors:ArrayList<Interceptor> = ArrayList()
    private var connectTimeout : Long = 60
    private var writeTimeout : Long = 60
    private var readTimeout : Long = 60

    private var baseUrl = "https://api.example"

    fun setBaseUrl(baseUrl:String):NetEngine{
        this.baseUrl = baseUrl
        return this
    }

    fun setTimeOut(connectTimeout:Long = 60, writeTimeout:Long = 60, readTimeout:Long = 60):NetEngine{
        this.connectTimeout = connectTimeout
        this.writeTimeout = writeTimeout
        this.readTimeout = readTimeout
        return this
    }

    private var sslSocketFactory: SslSocketFactory? = null

    private var hostnameVerifier: HostnameVerifier? = null

    @Throws(KeyManagementException::class, KeyStoreException::class, NoSuchAlgorithmException::class)
    fun setSslSocketFactory(bksFile: InputStream?, password: String?, vararg certificates: InputStream?) {
        sslSocketFactory = SslSocketFactory(bksFile, password, *certificates)
    }

    fun setHostnameVerifier(hostnameVerifier: HostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier
    }

    private fun provideOkHttpClient():OkHttpClient{
        // Reuses the first client that was built, so timeouts, the SSL factory and the hostname
        // verifier must be set before the first create or provideSimpleRetrofit call.
        return mOkHttpClient ?: provideNewOkHttpClient()
    }

    private fun provideNewOkHttpClient():OkHttpClient{
        val httpClientBuild = OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .cache(mCache)
        try{
            // Clearing first keeps exactly these two interceptors in the list each time a client
            // is built. If mContext was never set, reading it throws a RuntimeException subtype,
            // which is caught here, and the client is then built without them.
            interceptors.clear()
            interceptors.add(OfflineCacheInterceptor(mContext))
            interceptors.add(NetCacheInterceptor(mContext))
            for(item in interceptors){
                httpClientBuild.addInterceptor(item)
            }
        }catch(e: RuntimeException){
            e.printStackTrace()
        }

        val interceptor = LoggingInterceptor.Builder()//构建者模式
            .tag("HttpLog")
            .loggable(false) //是否开启日志打印
            .setLevel(Level.BASIC) //打印的等级
            .log(Platform.INFO) // 打印类型
            .build()
        httpClientBuild.addInterceptor(interceptor)
        if (sslSocketFactory != null) {
            httpClientBuild.sslSocketFactory(sslSocketFactory!!.getSSLSocketFactory(), sslSocketFactory!!.getTrustManager())
        }
        if (hostnameVerifier != null) {
            httpClientBuild.hostnameVerifier(hostnameVerifier!!)
        }
        mOkHttpClient = httpClientBuild.build()
        return mOkHttpClient!!
    }

    private val retrofitMap: ConcurrentHashMap<String, Retrofit> = ConcurrentHashMap()

    private fun provideRetrofit(baseUrl: String):Retrofit{
       // Keeps one Retrofit per base URL, all sharing the same OkHttp client. A later setBaseUrl
       // followed by create adds a new entry for that URL rather than replacing the old one.
       if (retrofitMap.containsKey(baseUrl)){
           return retrofitMap[baseUrl]!!
       }
       val retrofit = Retrofit.Builder()
           .baseUrl(baseUrl)
           .client(provideOkHttpClient())
           .addConverterFactory(GsonConverterFactory.create())
           .build()
        retrofitMap[baseUrl] = retrofit
       return retrofit
    }

    fun <T> create(service: Class<T>):T{
        return provideRetrofit(baseUrl).create(service)
    }

    fun provideSimpleRetrofit():Retrofit{
        // Cached under the fixed key callShow rather than under a URL, so the base URL in effect
        // at its first call stays in use. It adds the coroutine call adapter, which the instances
        // from create lack.
        if(retrofitMap.containsKey("callShow")){
            return retrofitMap["callShow"]!!
        }
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(provideOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutinesResponseCallAdapterFactory())
            .build()
        retrofitMap["callShow"] = retrofit
        return retrofit
    }
}
