/*
 * Holds string helpers for web interaction: one inserts an argument into a JavaScript callback
 * call, and the other reads a query parameter from a URL by plain text matching, with no URL
 * decoding.
 */
package com.base.util

import android.text.TextUtils

/**
 * 交互相关工具类
 */
object WebUtil {
    /**
     * 添加参数至JS回调方法
     *
     * @param callbackJs JS回调方法字符串
     * @param params params
     * @return JS回调方法字符串
     */
    fun addParamsToJsCallback(callbackJs: String, params: Any): String {
        var jsCallback = callbackJs
        if (!TextUtils.isEmpty(callbackJs)) {
            // Only the first "()" is used: "done()" with "ok" gives "done('ok')", and with 5 it
            // gives "done(5)". Text without "()" is returned unchanged.
            val index = callbackJs.indexOf("()")
            if (index != -1) {
                var paramsStr: Any = params
                if (paramsStr is String) {
                    paramsStr = "'$paramsStr'"
                }
                jsCallback = (callbackJs.substring(0, index + 1) + paramsStr
                        + callbackJs.substring(index + 1))
            }
        }
        return jsCallback
    }

    /**
     * url中获取对应参数值
     *
     * @param url       url
     * @param paramName 参数名称
     * @return 参数值
     */
    fun getUrlParamValue(url: String, paramName: String): String {
        if (url.isNotEmpty() && paramName.isNotEmpty()) {
            val index = url.indexOf("?")
            if (index != -1) {
                val param = url.substring(index + 1)
                if (param.isNotEmpty()) {
                    for (value in param.split("&")) { // value 代表 key=value 这样的值
                        // The text after the first "?" is split on "&", and the first pair
                        // starting with "name=" wins, so "a?x=1&x=2" yields "1". A missing name
                        // yields "".
                        if (value.startsWith("$paramName=")) {
                            return value.removePrefix("$paramName=")
                        }
                    }
                }
            }
        }
        return ""
    }
}
