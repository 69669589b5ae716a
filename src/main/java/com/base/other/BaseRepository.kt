/*
 * Base class for repositories that turns Retrofit responses into ResultVo, then ResultVo into
 * RequestLoadState for callers, and runs work on the IO dispatcher. Jobs started through
 * runBackgroundJob are kept in jobList so onClear can cancel them all at once. onClear should
 * therefore be called when the repository is discarded, or those jobs keep running.
 */
package com.base.other

import com.base.ext.launchIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * @Description  Base Repository to manage background thread for repositories
 */
abstract class BaseRepository {

    /**
     * Grows with every runBackgroundJob call until onClear empties it; finished jobs stay in the
     * list until then.
     */
    private val jobList = ArrayList<Job>()

    /**
     * 将Retrofit response 转化为 ResultVO
     */
    protected fun <T> convertResponse2Result(response: Response<ResultVo<T>>): ResultVo<T> {
        val resultVo = response.body()
        // A non-2xx status or an empty body both fall back to a ResultVo built from the HTTP code
        // and status message, e.g. 404 with its message.
        return if (response.isSuccessful && resultVo != null) {
            resultVo
        } else {
            ResultVo(response.code(), response.message())
        }
    }

    /**
     * 将call 转化为 在IO线程运行的block
     */
    protected suspend fun <T> runInIO(block: suspend () -> T): T = withContext(Dispatchers.IO) {
        block()
    }

    /**
     * 启动block中的逻辑在IO线程运行
     */
    protected fun runBackgroundJob(block: suspend CoroutineScope.() -> Unit): Job {
        // The job is recorded so onClear can cancel it.
        val job = launchIO(block)
        jobList.add(job)
        return job
    }

    /**
     * 将ResultVo 转化为 RequestState
     */
    protected fun <T> convertResultVo2RequestState(
            resultVo: ResultVo<out T>,
            paramsExt: HashMap<String, Any>? = null): RequestLoadState<T> {

        return if (resultVo.isSuccess()) {
            // Success carries the data and the same paramsExt, so the caller can match the result
            // to its request.
            @Suppress("UNCHECKED_CAST")
            RequestLoadState.Success(data = resultVo.data as T, ext = paramsExt)
        } else {
            RequestLoadState.Error(
                    code = resultVo.code,
                    message = resultVo.message,
                    ext = paramsExt
            )
        }
    }

    /**
     * 将ResultVo 转化为 RequestState
     */
    protected fun <T> convertPageResultVo2RequestState(
        resultVo: PagedResultVo<out T>,
        paramsExt: HashMap<String, Any>? = null): RequestLoadState<PageResponseVo<T>> {

        return if (resultVo.isSuccess()) {
            @Suppress("UNCHECKED_CAST")
            RequestLoadState.Success(data = resultVo.data as PageResponseVo<T>, ext = paramsExt)
        } else {
            RequestLoadState.Error(
                    code = resultVo.code,
                    message = resultVo.message,
                    ext = paramsExt
            )
        }
    }

    /**
     * Expects paramsExt to hold an Int under "key_page"; a missing key or a value of another type
     * makes the cast throw.
     */
    protected fun getPageFromParamsExt(paramsExt: HashMap<String, Any>): Int {
        return paramsExt["key_page"] as Int
    }

    /**
     * Called when its definitely not going to be used anymore.
     * Cancels all background jobs.
     */
    open fun onClear() {
        // Cancels every job, then clears the list, so later runBackgroundJob calls start from an
        // empty list.
        jobList.forEach {
            it.cancel()
        }
        jobList.clear()
    }
}
