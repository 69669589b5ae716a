/*
 * Extension helpers that run a suspend block in viewModelScope, with a CoroutineExceptionHandler
 * that prints any uncaught exception and passes it to onError. launchResult writes Loading, then
 * the block's returned state or a ClientError, into the given LiveData, while launchResult2 hands
 * the result to onComplete inside the coroutine.
 */
package com.base.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.base.other.RequestLoadState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

//启动协程执行耗时操作 onComplete在启动协程后立即回调，不等待block执行完毕
fun ViewModel.launch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (e: Throwable) -> Unit = {},
    onComplete: () -> Unit = {},
) {
    try {
        // Only exceptions thrown by block inside the launched coroutine reach this handler; the
        // try around it does not catch them.
        val handler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            onError(exception)
        }
        viewModelScope.launch (handler){
            block()
        }
    } finally {onComplete()}
}

//启动协程执行耗时操作 resultLiveData不会被赋值
fun <T> ViewModel.launchSingle(
    resultLiveData: MutableLiveData<RequestLoadState<T>>,
    block: suspend CoroutineScope.() -> Unit,
    onError: (e: Throwable) -> Unit = {},
    onComplete: () -> Unit = {},
) {
    try {
        val handler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            onError(exception)
        }
        viewModelScope.launch (handler){
            block()
        }
    } finally {onComplete()}
}

//启动协程执行耗时操作 固定返回值 RequestLoadState
fun <T> ViewModel.launchResult(
    resultLiveData: MutableLiveData<RequestLoadState<T>>,
    block: suspend CoroutineScope.() -> RequestLoadState<T>,
    paramsExt: HashMap<String, Any>? = null,
    onError: (e: Throwable) -> Unit = {},
    onComplete: () -> Unit = {},
) {
    // The key is the ViewModel's runtime class name, so a LoginViewModel yields "LoginViewModel"
    // and all its calls share one key.
    val requestKey = this::class.java.simpleName
    // Assigning value synchronously means launchResult must be called on the main thread.
    resultLiveData.value = RequestLoadState.Loading(requestKey, paramsExt)
    try {
        val handler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            onError(exception)
            // Replaces Loading on failure; viewModelScope runs on the main dispatcher, so setting
            // value here is allowed.
            resultLiveData.value = RequestLoadState.ClientError(
                message = exception.message,
                throwable = exception,
                ext = paramsExt
            )
        }
        viewModelScope.launch(handler) {
            resultLiveData.value = block()
        }
    } finally {
        onComplete()
    }
}

//启动协程执行耗时操作 回调直接在协程内执行 onComplete的参数为返回值
fun <T> ViewModel.launchResult2(
    block: suspend CoroutineScope.() -> RequestLoadState<T>,
    onError: (e: Throwable) -> Unit = {},
    onComplete: (RequestLoadState<T>) -> Any = {}
) {
    try {
        val handler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            onError(exception)
        }
        viewModelScope.launch(handler) {
            val result = block()
            // Runs only if block returns normally; when block throws, onError fires but onComplete
            // does not.
            onComplete(result)
        }
    } catch (e: Exception) {
        // Catches only failures from starting the coroutine, not from block.
        onError(e)
    }
}
