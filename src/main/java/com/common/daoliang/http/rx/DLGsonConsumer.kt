package com.common.daoliang.http.rx

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Callback of DLRetrofitHelper.request. mType is T as written in the anonymous subclass, for Gson.
 */
abstract class DLGsonConsumer<T> {
    val mType: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    abstract fun onSuccess(data: T)
}
