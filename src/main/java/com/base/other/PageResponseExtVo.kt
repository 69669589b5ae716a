/*
 * Extra data attached to a paged response; it holds a single surplusIntegral count.
 */
package com.base.other

import com.base.annotation.NotProguard

@NotProguard
data class PageResponseExtVo(
    //当前积分
    val surplusIntegral: Int,
)
