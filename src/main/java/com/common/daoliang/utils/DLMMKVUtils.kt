/*
 * Process-wide key-value store. init must run before the first putString, because the lazy mmkv
 * opens its named instance on first use and MMKV needs initialize first.
 */
package com.common.daoliang.utils

import android.app.Application
import com.tencent.mmkv.MMKV

/**
 * The SDK's key-value store, one MMKV instance of its own.
 */
class DLMMKVUtils private constructor() {

    private val mmkv: MMKV by lazy { MMKV.mmkvWithID(MMKV_ID) }

    fun init(context: Application) {
        MMKV.initialize(context)
    }

    fun putString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    companion object {
        private const val MMKV_ID = "daoliang_sdk"
        private val instance = DLMMKVUtils()

        fun get(): DLMMKVUtils = instance
    }
}
