/*
 * Wraps a private SharedPreferences file for string values behind a lazily created singleton.
 * getInstance(context) creates it once by locking on the class and checking the volatile field
 * twice. getInstance() returns whatever is stored, which is null until it is created or set.
 * setInstance can replace or clear that value.
 */
package com.soldafen.storage

import android.content.Context
import android.content.SharedPreferences

class SharedPrefManager private constructor(context: Context) {

    private var prefs: SharedPreferences? = null

    private val prefsName = "share_date"

    init {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        prefs?.edit()
    }

    //region 字符串

    fun getString(key: String): String? {
        // A missing key returns an empty string, not null.
        return prefs?.getString(key, "")
    }

    fun putString(key: String, value: String) {
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // getString sees it right away.
        prefs?.edit()?.putString(key, value)?.apply()
    }

    // endregion

    //region 单例

    companion object {
        @Volatile
        private var instance: SharedPrefManager? = null

        fun getInstance(): SharedPrefManager? {
            return instance
        }

        fun setInstance(manager: SharedPrefManager?) {
            instance = manager
        }

        fun getInstance(context: Context): SharedPrefManager {

            // This check skips the lock once an instance exists. The second check inside stops two
            // threads that raced past this one from both creating an instance.
            if (getInstance() == null) {
                synchronized(SharedPrefManager::class.java) {
                    if (instance == null) {
                        instance = SharedPrefManager(context)
                    }
                }
            }

            return getInstance()!!
        }
    }

    //endregion
}
