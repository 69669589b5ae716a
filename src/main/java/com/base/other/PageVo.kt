/*
 * Pairs an optional payload with an integer status; the companion constants separate refresh
 * outcomes (1–3) from load-more outcomes (4–6).
 */
package com.base.other

/**
 * status defaults to 0, which no companion constant uses.
 */
class PageVo<T>(
    var status: Int = 0,
    val data: T? = null
) {

    companion object {
        //刷新成功
        val STATUS_SUCCESS = 1

        //刷新空白
        val STATUS_EMPTY = 2

        //刷新错误
        val STATUS_ERROR = 3

        //加载成功
        val STATUS_LOADMORE_SUCCESS = 4

        //加载为空
        val STATUS_LOADMORE_EMPTY = 5

        //加载出错
        val STATUS_LOADMORE_ERROR = 6
    }
}
