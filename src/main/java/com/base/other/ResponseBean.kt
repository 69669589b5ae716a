/*
 * Carries a code, message and nullable payload and passes them to caller callbacks.
 */
package com.base.other

class ResponseBean <T: Any?>(
    val code: Int = 0,
    val message: String = "",
    val t :T? = null
){
    /**
     * 其他泛型，不想服从接口统一code，也可以在这里使用回调处理数据结果
     * 其中code：200 成功， 其余 错误，失败
     */
    fun result(
        success: (t :T?) -> Unit = {},
        error: (code: Int, message: String) -> Unit = {code, message->}
    ){
        when(code){
            // Only code 200 reaches success; the default code 0 goes to error.
            200 -> success(t)
            else -> error(code, message)
        }
    }
}
