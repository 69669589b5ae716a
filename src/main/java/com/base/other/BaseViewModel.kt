/*
 * Base ViewModel that builds RequestLoadState values for requests and binds request results to
 * LiveData. clientError builds states for local failures, and convertResultVo2RequestState builds
 * them for server results. response wraps a MutableLiveData in a ResponseStatus whose two
 * callbacks write a ResponseBean for success or for failure.
 */
package com.base.other

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 所有的viewModel的基类，主要包含了一些介入请求，以及请求的一些公共处理
 */
open class BaseViewModel : ViewModel() {

    /**
     * Holds the simple name of the runtime subclass, not of BaseViewModel.
     */
    protected var TAG: String? = this::class.java.simpleName


    /**
     * 客户端错误
     * @param throwable Throwable
     * @return RequestLoadState.ClientError
     */
    protected fun clientError(
        throwable: Throwable? = null,
        message: String? = "",
        code: Int? = -100,
        ext: HashMap<String, Any>? = null
    ): RequestLoadState.ClientError {
        return RequestLoadState.ClientError(
            code, if (TextUtils.isEmpty(message)) {
                throwable?.message
            } else {
                message
            }, throwable, ext
        )
    }

    /**
     * 将ResultVo 转化为 RequestState
     */
    protected fun <T> convertResultVo2RequestState(
        resultVo: ResultVo<out T>,
        paramsExt: HashMap<String, Any>? = null
    ): RequestLoadState<T> {

        // Same mapping as in BaseRepository: success keeps the data, failure keeps code and
        // message, and both keep paramsExt.
        return if (resultVo.isSuccess()) {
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
     * 生成一个ResponseStatus，会绑定对应的LiveData
     * @return ResponseStatus<T>
     */
    fun <T> response(liveData: MutableLiveData<ResponseBean<T>>): ResponseStatus<T> {
        // The first lambda handles success and the second handles failure; the failure path stores
        // message.toString(), so a null message becomes the text "null".
        return ResponseStatus({
            // Success is always reported with code 200, the code ResponseBean.result() takes as
            // success, and the data.
            liveData.value = ResponseBean(
                200,
                t = it
            )
        }, { code: Int, message: String? ->
            liveData.value = ResponseBean(
                code,
                message = message.toString()
            )
        })
    }
}
