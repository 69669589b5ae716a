package com.base.other

import com.base.annotation.NotProguard

/**
 * @property code Int?
 * @property message String?
 * @property data T?
 */
@NotProguard
data class ResultVo<T>(
    val code: Int?,
    val message: String?,
    val data: T? = null
) {
    override fun toString(): String {
        return "ResultVo(code=$code, message=$message, data=$data)"
    }

    /**
     * 接口均为用这个code为0判断
     */
    fun isSuccess(): Boolean {
        // A null code is not equal to 0, so it counts as failure.
        return code == 0
    }
}
