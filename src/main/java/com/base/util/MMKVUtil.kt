package com.base.util

import com.tencent.mmkv.MMKV

/**
 * Key-value store of the base layer, in MMKV's default instance. MMKV.initialize must have run.
 */
object MMKVUtil {
    private const val KEY_HAS_INIT_SENSOR_USER = "key_has_init_sensor_user"
    private const val KEY_HAS_REAL_JUDGE = "key_has_real_judge"

    private val mmkv: MMKV get() = MMKV.defaultMMKV()

    fun putBool(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    fun getBool(key: String, defValue: Boolean): Boolean = mmkv.decodeBool(key, defValue)

    fun putLong(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    fun getLong(key: String, defValue: Long = 0L): Long = mmkv.decodeLong(key, defValue)

    /**
     * True until the analytics user properties have been registered once.
     */
    var hasInitSensorUser: Boolean
        get() = mmkv.decodeBool(KEY_HAS_INIT_SENSOR_USER, true)
        set(value) {
            mmkv.encode(KEY_HAS_INIT_SENSOR_USER, value)
        }

    fun setHasRealJudge(hasRealJudge: Boolean) {
        mmkv.encode(KEY_HAS_REAL_JUDGE, hasRealJudge)
    }
}
