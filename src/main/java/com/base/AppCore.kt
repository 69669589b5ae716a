/*
 * Holds the Application passed to init so later calls can reach it; any read before init throws.
 */
package com.base

import android.app.Application
import android.content.Context

object AppCore {

    private lateinit var mApp: Application

    fun init(app: Application) {
        mApp = app
    }

    fun context(): Application {
        return mApp
    }
    val appContext: Context get() = mApp.applicationContext
}
