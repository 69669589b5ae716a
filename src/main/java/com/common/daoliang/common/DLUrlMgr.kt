package com.common.daoliang.common

/**
 * Base URL of the recommend server. The setting stub.server (set by the stand-in server) points it elsewhere.
 */
object DLUrlMgr {
    private const val BASE_URL = "https://api.appbackend.example/"

    fun getBaseUrl(): String {
        return System.getProperty("stub.server", BASE_URL)
    }
}
