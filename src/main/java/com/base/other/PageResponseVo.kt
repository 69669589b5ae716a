/*
 * Paged response like PageResponseListVo, but its content is of any type T, as unwrapped by
 * convertPageResultVo2RequestState.
 */
package com.base.other

import com.base.annotation.NotProguard

@NotProguard
data class PageResponseVo<T>(
    val list: T,
    val nextPage: Int,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val size: Int,
    val total: Int,
    val ext: PageResponseExtVo? = null
) {
    /**
     * 判读是否读到底了
     *
     * @return Boolean
     */
    fun isNoMoreData(): Boolean {
        // Null content means no more data; any non-null T, even an empty list, does not.
        return list == null
    }

    fun cloneNewInstance(): PageResponseVo<T> {
        // ext is not copied, so it becomes null.
        return PageResponseVo(list, nextPage, pageNum, pageSize, pages, size, total)
    }
}
