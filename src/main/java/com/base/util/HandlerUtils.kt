/*
 * Posts a runnable to the main thread after a delay; a delay of 0 queues it without waiting.
 */
package com.base.util

import android.os.Handler
import android.os.Looper

object HandlerUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runInMainThread(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }
}
