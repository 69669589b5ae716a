/*
 * Holds the app's channel, privacy-consent and natural-user state, persisting them in a
 * multi-process MMKV store so other processes read the same values. The activity channel is
 * resolved through layered fallbacks: in-memory cache, the stored value, the attribution value,
 * the APK channel and finally the default. initApkChannelInfo fills the APK channel from the
 * packaged channel string, and getDevelopList reads a device list from assets.
 */
package com.library.channel

import android.content.Context
import com.base.model.DeveloperDevicesData
import com.google.gson.Gson
import com.leon.channel.helper.ChannelReaderUtil
import com.tencent.mmkv.MMKV
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * 原渠道相关具体业务逻辑
 */
object ChannelConfig {
    private const val CHANNEL_TEST = "7410000"
    private const val KEY_PRIVACY_AGREE = "KEY_OF_PRIVACY_AGREE"
    private const val KEY_ORIGIN_CHANNEL = "KEY_ORIGIN_CHANNEL"

    //预设默认渠道
    var defaultChannel = CHANNEL_TEST

    private const val KEY_NATURE_USER = "KEY_NATURE_USER"

    private var natureUserValue: Boolean = false

    private val channelMMKV = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE)!!

    /**
     * Ensures the store is read for the channel at most once; after a miss, later reads go
     * straight to the in-memory fallbacks.
     */
    private var isFirstTryFromCache = true

    private var cacheChannel = ""

    @JvmField
    var isMarketAudit = true

    var isAdvertShield = true

    var apkChannel: String = CHANNEL_TEST

    var apkChannelName: String = "GuanWang"

    /**
     * Example: with nothing stored or set and apkChannel blank, the getter returns defaultChannel;
     * after the setter runs with "abc", every later read returns "abc" from the cache.
     */
    var activityChannel: String
        get(){
            if (cacheChannel.isNotEmpty()) {
                return cacheChannel
            }
            if (isFirstTryFromCache) {
                isFirstTryFromCache = false
                cacheChannel = channelMMKV.decodeString(KEY_ORIGIN_CHANNEL, "")?:""
                if (cacheChannel.isNotEmpty()) {
                    return cacheChannel
                }
            }
            if (activityChannelValue.isBlank()) {
                return if (apkChannel.isBlank()) defaultChannel else apkChannel
            }
            return activityChannelValue
        }
        set(value) {
            activityChannelValue = value
            cacheChannel = value
            channelMMKV.encode(KEY_ORIGIN_CHANNEL, value)
        }


    var isPrivacyAgree: Boolean
        get() = channelMMKV.decodeBool(KEY_PRIVACY_AGREE, false)
        set(isAgree) {
            channelMMKV.encode(KEY_PRIVACY_AGREE, isAgree)
        }

    // 是否为自然量用户
    var isNatureUser: Boolean
        get() {
            // A false in memory is re-read from the store on each access, and when nothing was
            // stored the user counts as natural by default.
            if (!natureUserValue) {
                natureUserValue = channelMMKV.decodeBool(KEY_NATURE_USER, true)
            }
            return natureUserValue
        }
        set(natureUser) {
            natureUserValue = natureUser
            channelMMKV.encode(KEY_NATURE_USER, natureUser)
        }

    private var activityChannelValue:String = ""

    fun initApkChannelInfo(context: Context){
        ChannelReaderUtil.getChannel(context)?.let {
            // Example: "abc?name=foo&x=1" gives apkChannel "abc" and apkChannelName "foo"; pairs
            // that do not split into exactly two parts on "=" are dropped, and a missing name key
            // yields the text "null".
            val strs = Regex("\\?").split(it)
            apkChannel = strs[0]
            if(1<strs.size){ // 渠道带参数时，解析出 name
                val cstr = strs[1].split("&")
                val kvs = HashMap<String, String>(cstr.size)
                cstr.forEach {
                    val kv = it.split("=")
                    if (2 ==kv.size) {
                        kvs[kv[0]] = kv[1]
                    }
                }
                apkChannelName = kvs["name"].toString()
            }
        }
    }

    fun getDevelopList(context: Context): List<String>? {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.resources.assets
            val bf =
                BufferedReader(InputStreamReader(assetManager.open("develop.json")))
            var line: String?
            while (bf.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
            bf.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return Gson().fromJson(
            stringBuilder.toString(),
            DeveloperDevicesData::class.java
        ).device
    }

    /**
     * Compares the resolved channel, so it is also true when no channel has been set and the
     * default applies.
     */
    fun isTestChannel(): Boolean =
        activityChannel ==  CHANNEL_TEST

}
