/*
 * Models a request's lifecycle as a sealed set of four states: Loading, a typed Success, a backend
 * Error and a client-side ClientError, each with an optional ext map. The non-success states
 * extend RequestLoadState<Nothing>, and T is covariant, so they fit any RequestLoadState<T>.
 */
package com.base.other

/**
 * 网络api请求返回的泛型状态类
 */
sealed class RequestLoadState<out T> {
    /**
     * 网络请求正在进行
     */
    data class Loading(
        val message: String = "Loading",
        val ext: HashMap<String, Any>? = null
    ) : RequestLoadState<Nothing>()

    /**
     * 网络请求结果成功
     * @param data T 泛型：T
     * @param ext 插件区
     */
    data class Success<out T>(
        val data: T,
        val ext: HashMap<String, Any>? = null
    ) : RequestLoadState<T>()

    /**
     * 网络请求错误
     * 后端返回报错
     */
    data class Error(
        val code: Int? = -1,
        val message: String? = "",
        val throwable: Throwable? = null,
        val ext: HashMap<String, Any>? = null
    ) : RequestLoadState<Nothing>()

    /**
     * 网络请求错误
     * 前端抛出报错（网络中断，解析错误等）
     */
    data class ClientError(
        val code: Int? = -100,
        val message: String? = "",
        val throwable: Throwable? = null,
        val ext: HashMap<String, Any>? = null
    ) : RequestLoadState<Nothing>()

    override fun toString(): String {
        /**
         * No else branch is needed because the sealed class has exactly these four subclasses.
         */
        return when (this) {
            is Success -> "Success[data=$data, ext=$ext]"
            is Error -> "Error[throwable=$throwable, ext=$ext]"
            is ClientError -> "ClientError[throwable=$throwable, ext=$ext]"
            is Loading -> "Loading[message=$message, ext=$ext]"
        }
    }
}
