/*
 * Dispatches a nullable RequestLoadState to the caller-supplied callback for its state: Loading,
 * Success, Error or ClientError. The variants differ only in what each callback receives: the data
 * with code, message and an ext map; the data or code and message alone; or the whole state
 * object. Every ClientError branch prints the throwable's stack trace, when there is one, before
 * calling back, and the variants ending in "2" send ClientError to the error callback. Defaults
 * are no-op lambdas, so a caller can pass just success.
 */
package com.base.ext

import com.base.other.PageResponseVo
import com.base.other.RequestLoadState
import java.util.HashMap

inline fun <reified T : Any?> RequestLoadState<T>?.adapterUiFromResponse(
        success: (T, HashMap<String, Any>) -> Unit,
        error: (code: Int?, message: String?, ext: HashMap<String, Any>?) -> Unit = { c, m, h -> },
        clientError: (code: Int?, message: String?, ext: HashMap<String, Any>?) -> Unit = { c, m, h -> },
        loading: (HashMap<String, Any>?) -> Unit = { h -> })
{
    // A null receiver takes the empty null branch, so no callback runs.
    when (this) {
        null -> {}
        is RequestLoadState.Loading -> {
            loading(ext)
        }

        is RequestLoadState.Success -> {
            // Success always gets a non-null map, because a null ext becomes a new empty HashMap,
            // while loading, error and clientError receive ext as it is and may get null.
            success(data, ext ?: HashMap())
        }

        is RequestLoadState.Error -> {
            error(code, message, ext)
        }

        is RequestLoadState.ClientError -> {
            // The safe call means a ClientError without a throwable skips the trace and still
            // reaches clientError.
            this.throwable?.printStackTrace()
            clientError(code, message, ext)
        }
    }
}


/**
 * Any ext carried by the state is dropped here, and loading gets no arguments.
 */
inline fun <reified T : Any?> RequestLoadState<T>?.adapterUiFromResponseSingle(
    success: (T) -> Unit,
    error: (code: Int?, message: String?) -> Unit = { c, m -> },
    clientError: (code: Int?, message: String?) -> Unit = { c, m -> },
    loading: () -> Unit = { })
{
    when (this) {
        null -> {}
        is RequestLoadState.Loading -> {
            loading()
        }

        is RequestLoadState.Success -> {
            success(data)
        }

        is RequestLoadState.Error -> {
            error(code, message)
        }

        is RequestLoadState.ClientError -> {
            this.throwable?.printStackTrace()
            clientError(code, message)
        }
    }
}


/**
 * Each callback receives the smart-cast state itself, so the caller can read any field of that
 * state, including ext and throwable.
 */
inline fun <reified T : Any?> RequestLoadState<PageResponseVo<T>>?.adapterUiFromPageResponse(
        success: (RequestLoadState.Success<PageResponseVo<T>>) -> Unit,
        error: (RequestLoadState.Error) -> Unit = {  },
        clientError: (RequestLoadState.ClientError) -> Unit = {  },
        loading: (RequestLoadState.Loading) -> Unit = {  })
{
    when (this) {
        null -> {}
        is RequestLoadState.Loading -> {
            loading(this)
        }

        is RequestLoadState.Success -> {
            success(this)
        }

        is RequestLoadState.Error -> {
            error(this)
        }

        is RequestLoadState.ClientError -> {
            this.throwable?.printStackTrace()
            clientError(this)
        }
    }
}


/**
 * ClientError and Error both end in the same error callback, so the caller cannot tell a
 * client-side failure from a server error here.
 */
inline fun <reified T : Any?> RequestLoadState<T>?.adapterUiFromResponseSingle2(
    success: (T) -> Unit,
    error: (code: Int?, message: String?) -> Unit = { c, m -> },
    loading: () -> Unit = { })
{
    when (this) {
        null -> {}
        is RequestLoadState.Loading -> {
            loading()
        }

        is RequestLoadState.Success -> {
            success(data)
        }

        is RequestLoadState.Error -> {
            error(code, message)
        }

        is RequestLoadState.ClientError -> {
            this.throwable?.printStackTrace()
            error(code, message)
        }
    }
}


/**
 * This and the next function share one name and differ in their callback signatures, so the
 * lambdas passed at a call site decide which one Kotlin picks.
 */
inline fun <reified T : Any?> RequestLoadState<PageResponseVo<T>>?.adapterUiFromPageResponseSingle(
        success: (PageResponseVo<T>, HashMap<String, Any>) -> Unit,
        error: (code: Int?, message: String?, ext: HashMap<String, Any>?) -> Unit = { c, m, h -> },
        clientError: (code: Int?, message: String?, ext: HashMap<String, Any>?) -> Unit = { c, m, h -> },
        loading: (RequestLoadState.Loading) -> Unit = {  })
{
    when (this) {
        null -> {}
        is RequestLoadState.Loading -> {
            loading(this)
        }

        is RequestLoadState.Success -> {
            // As with the non-paged form, a null ext is replaced by an empty map for success only.
            success(data, ext ?: HashMap())
        }

        is RequestLoadState.Error -> {
            error(code, message, ext)
        }

        is RequestLoadState.ClientError -> {
            this.throwable?.printStackTrace()
            clientError(code, message, ext)
        }
    }
}


/**
 * This overload drops ext and gives loading no arguments.
 */
inline fun <reified T : Any?> RequestLoadState<PageResponseVo<T>>?.adapterUiFromPageResponseSingle(
    success: (PageResponseVo<T>) -> Unit,
    error: (code: Int?, message: String?) -> Unit = { c, m -> },
    clientError: (code: Int?, message: String?) -> Unit = { c, m -> },
    loading: () -> Unit = {  })
{
    when (this) {
        null -> {}
        is RequestLoadState.Loading -> {
            loading()
        }

        is RequestLoadState.Success -> {
            success(data)
        }

        is RequestLoadState.Error -> {
            error(code, message)
        }

        is RequestLoadState.ClientError -> {
            this.throwable?.printStackTrace()
            clientError(code, message)
        }
    }
}


/**
 * Paged counterpart of adapterUiFromResponseSingle2, folding ClientError into the error callback.
 */
inline fun <reified T : Any?> RequestLoadState<PageResponseVo<T>>?.adapterUiFromPageResponseSingle2(
    success: (PageResponseVo<T>) -> Unit,
    error: (code: Int?, message: String?) -> Unit = { c, m -> },
    loading: () -> Unit = {  })
{
    when (this) {
        null -> {}
        is RequestLoadState.Loading -> {
            loading()
        }

        is RequestLoadState.Success -> {
            success(data)
        }

        is RequestLoadState.Error -> {
            error(code, message)
        }

        is RequestLoadState.ClientError -> {
            this.throwable?.printStackTrace()
            error(code, message)
        }
    }
}
