/*
 * Paged response whose page content is a nullable list, along with paging counters and an optional
 * ext.
 */
package com.base.other

import com.base.annotation.NotProguard

@NotProguard
data class PageResponseListVo<T>(
    val list: List<T>?,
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
        // Only a null list counts as the end; an empty list does not.
        return list == null
    }

    fun cloneNewInstance(): PageResponseListVo<T> {
        // The copy leaves out ext, so ext falls back to null.
        return PageResponseListVo(list, nextPage, pageNum, pageSize, pages, size, total)
    }
}
