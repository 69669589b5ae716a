/*
 * Paged response wrapper; paging fields sit outside the constructor and default to page zero
 * without next page.
 */
package com.common.daoliang.http.bean

open class HttpResultList<T>(override val data: T, override var code: Int, override var costTime: Int, override var message: String) : IHttpResult<T> {

    var currPage: Int = 0
    var total: Int = 0
    var pageSize: Int = 0
    var contentId: String? = null
    var hasNext: Boolean = false
}
