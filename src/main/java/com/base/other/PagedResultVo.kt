/*
 * Wraps a paged response with a code and message; isSuccess() holds only for code exactly 0, so a
 * null code fails.
 */
package com.base.other

import com.base.annotation.NotProguard

@NotProguard
data class PagedResultVo<T>(
    val code: Int?,
    val message: String?,
    val data: PageResponseVo<T>? = null
) {
    override fun toString(): String {
        return "ResultVo(code=$code, message=$message, data=$data)"
    }

    fun isSuccess(): Boolean {
        return code == 0
    }
}
