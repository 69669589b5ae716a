/*
 * Starts coroutines on GlobalScope, with one helper each for the Main, IO and Default dispatchers.
 * Each helper adds a CoroutineExceptionHandler that passes uncaught throwables from block to
 * onError. The jobs are not tied to any lifecycle, so the returned Job is the only way to cancel
 * them.
 */
package com.base.ext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun launch(block: suspend CoroutineScope.() -> Unit, context: CoroutineContext = Dispatchers.Main,
           onError: (Throwable) -> Unit = {}): Job {
    // The handler is added to whatever context the caller passes, so a custom context still routes
    // failures to onError.
    return GlobalScope.launch(context + CoroutineExceptionHandler { _, throwable -> onError(throwable) }) {
        block()
    }
}

fun launchIO(block: suspend CoroutineScope.() -> Unit, context: CoroutineContext = Dispatchers.IO,
           onError: (Throwable) -> Unit = {}): Job {
    return GlobalScope.launch(context + CoroutineExceptionHandler { _, throwable -> onError(throwable) }) {
        block()
    }
}

fun launchDefault(block: suspend CoroutineScope.() -> Unit, context: CoroutineContext = Dispatchers.Default,
           onError: (Throwable) -> Unit = {}): Job {
    return GlobalScope.launch(context + CoroutineExceptionHandler { _, throwable -> onError(throwable) }) {
        block()
    }
}
