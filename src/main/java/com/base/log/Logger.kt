/*
 * Writes Android log messages at info, debug, warn and error level under a shared default tag, but
 * only when debug has been turned on.
 */
package com.base.log

import android.util.Log

object Logger {
    private const val TAG = "debug_log>>>>>>"
    /**
     * Starts false, so every call logs nothing until init(true) runs.
     */
    var isDebug = false
        private set

    fun init(isDebug: Boolean) {
        this.isDebug = isDebug
    }

    fun i(msg:String,tag: String = TAG){
        if (isDebug){
            Log.i(tag,msg)
        }
    }

    fun d(msg:String,tag: String = TAG){
        if (isDebug){
            Log.d(tag,msg)
        }
    }

    fun w(msg:String,tag: String = TAG){
        if (isDebug){
            Log.w(tag,msg)
        }
    }

    fun e(msg:String,tag: String = TAG){
        if (isDebug){
            Log.e(tag,msg)
        }
    }
}
