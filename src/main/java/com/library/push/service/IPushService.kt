/*
 * Abstraction over one push provider: init it once, bind or unbind a user alias, and read getType
 * to see which provider it is. GeTuiPushServiceImpl implements it.
 */
package com.library.push.service

import android.app.Application
import android.content.Context

interface IPushService {
    /**
     * 初始化
     */
    fun init(application: Application?)

    /**
     * 绑定别名
     */
    fun bindAlias(context: Context?, alias: String?): Boolean

    /**
     * 解绑定别名
     */
    fun unBindAlias(context: Context?, alias: String?): Boolean

    /**
     * 推送类型
     */
    fun getType(): Int
}
