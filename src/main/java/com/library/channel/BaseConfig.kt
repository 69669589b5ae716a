/*
 * Holds app-wide settings in one singleton: app identity, lock-screen content ids, notification
 * config, an auto-start callback and ids for third-party SDKs. The vars start with defaults and
 * are overwritten through the nested builder. Each builder setter writes straight into the
 * singleton and returns the builder, so calls chain and take effect immediately, with no final
 * build step. Code that reads a value before configuration sees the default, and
 * outSideAutoStartRun cannot be read until autoStartRun has run.
 */
package com.library.channel

import com.base.R
import net.keep.NotificationConfig

object BaseConfig {

    /**
     * The builder has no setter for this flag, so it changes only by direct assignment.
     */
    var isJPushKeep = false
    /**
     * These four are compile-time constants, inlined where they are used, so unlike the vars below
     * no builder call can change them.
     */
    const val KLEIN_APPID = "YOUR_KLEIN_APPID"
    const val IQIYI_APPID = "YOUR_IQIYI_APPID" // 爱奇艺
    const val SHA_256 = "YOUR_SHA_256"
    const val BINGOMOBI_APPID = "YOUR_BINGOMOBI_APPID"
    /*============================ 默认配置 ==============================*/

    var APP_ICON = R.mipmap.ic_launcher
    var VERSION_CODE = 0
    var VERSION_NAME = ""
    var PRODUCT_ID = "260101"
    var PRODUCT_NAME = "新年打泡泡"
    /**
     * splashActivity and splashActivityClassName are set independently and stay null until their
     * setters run.
     */
    var splashActivity: Class<*>? = null
    var splashActivityClassName: String? = null
    var iconActivity: Class<*>? = null
    var OUTSIDE_LOCK_SCREEN_CONTENT_ID = "999"
    var LOCK_SCREEN_CONTENT_ID = "1"

    /**
     * A lateinit property: reading it before autoStartRun assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var outSideAutoStartRun: (String) -> Unit

    // 通知栏
    var NOTIFICATION_CONFIG: NotificationConfig? = null

    // 微信
    var WX_APPID = "YOUR_WX_APPID"
    /**
     * Written by the builder's wxAppKey, not by a setter named after this field.
     */
    var WX_SECRET_KEY = "YOUR_WX_SECRET_KEY"

    // 友盟
    var UM_APPID = "YOUR_UM_APPID"

    // 腾讯bugly
    var BUGLY_APPID = "YOUR_BUGLY_APPID"

    // 数盟key
    var SHUMENG_APPID = "YOUR_SHUMENG_APPID"

    // 穿山甲
    var CSJ_APPID = "YOUR_CSJ_APPID"

    // 广点通
    var GDT_APPID = "YOUR_GDT_APPID"

    // 快手
    var KUAISHOU_APPID = "YOUR_KUAISHOU_APPID"

    // 百度
    var BAIDU_APPID = "YOUR_BAIDU_APPID"

    /**
     * One shared builder whose setters mutate this object's fields, so a second call for the same
     * field overwrites the first.
     */
    val builder = AppConfigBuilder()

    class AppConfigBuilder {

        fun appIcon(id: Int): AppConfigBuilder {
            APP_ICON = id
            return this
        }

        // Passing null clears any notification config set earlier.
        fun appNotification(notificationConfig: NotificationConfig?): AppConfigBuilder {
            NOTIFICATION_CONFIG = notificationConfig
            return this
        }

        fun versionCode(id: Int): AppConfigBuilder {
            VERSION_CODE = id
            return this
        }

        fun versionName(name: String): AppConfigBuilder {
            VERSION_NAME = name
            return this
        }

        fun productId(id: String): AppConfigBuilder {
            PRODUCT_ID = id
            return this
        }

        fun splashActivity(clazz: Class<*>): AppConfigBuilder {
            splashActivity = clazz
            return this
        }

        fun splashActivityClassName(className: String): AppConfigBuilder {
            splashActivityClassName = className
            return this
        }

        fun iconActivity(clazz: Class<*>): AppConfigBuilder {
            iconActivity = clazz
            return this
        }

        fun productName(name: String): AppConfigBuilder {
            PRODUCT_NAME = name
            return this
        }

        fun wxAppId(id: String): AppConfigBuilder {
            WX_APPID = id
            return this
        }

        fun wxAppKey(id: String): AppConfigBuilder {
            WX_SECRET_KEY = id
            return this
        }

        fun umAppId(id: String): AppConfigBuilder {
            UM_APPID = id
            return this
        }

        fun buglyId(id: String): AppConfigBuilder {
            BUGLY_APPID = id
            return this
        }

        fun ksAppId(id: String): AppConfigBuilder {
            KUAISHOU_APPID = id
            return this
        }

        fun csjAppId(id: String): AppConfigBuilder {
            CSJ_APPID = id
            return this
        }

        fun gdtAppId(id: String): AppConfigBuilder {
            GDT_APPID = id
            return this
        }

        fun outsideLockScreenContentId(id: String): AppConfigBuilder {
            OUTSIDE_LOCK_SCREEN_CONTENT_ID = id
            return this
        }

        fun lockScreenContentId(id: String): AppConfigBuilder {
            LOCK_SCREEN_CONTENT_ID = id
            return this
        }

        fun baiduAppId(id: String): AppConfigBuilder {
            BAIDU_APPID = id
            return this
        }

        // Writes into ChannelConfig instead of this object.
        fun defaultChannel(id: String): AppConfigBuilder {
            ChannelConfig.defaultChannel = id
            return this
        }

        // Stores the callback so that reads of outSideAutoStartRun no longer throw.
        fun autoStartRun(run: (String) -> Unit): AppConfigBuilder {
            outSideAutoStartRun = run
            return this
        }
    }
}
