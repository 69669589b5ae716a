/*
 * Holds the string constants for analytics tracking: two collection endpoints, plus the names of
 * events and event properties. Top-level EVENT_ and LAUNCHER_ constants are event names. Each
 * nested interface holds, in its companion object, the property keys for one event, and some of
 * them repeat that event's name as NAME. Most values are const, but the keys in EventAllAuthority
 * and EventAuthority are declared var or val.
 */
package com.library.track

object ISensorConst {
    //公司自己地址
    const val RELEASE_SERVICE = "http://sensors.tracking.example:8106/sa?project=zhijiantexiao" //正式
    /**
     * Endpoint for the test project; nothing in this object chooses between it and
     * RELEASE_SERVICE.
     */
    const val DEBUG_SERVICE = "http://sensorstest.tracking.example/sa?project=maibuhuan_test"//测试

    //神策数据统计部分事件名称定义
    ///应用启动
    const val EVENT_START_PAGE = "AppStartPage"

    //应用结束
    const val EVENT_APP_END = "AppEnd"
    //命中广告---若加载有广告则记为命中广告
    const val EVENT_LOAD_AD = "AppLoadAd"
    //展示广告---若加载成功且展示window成功，则记为展示广告
    const val EVENT_SHOW_AD = "AppShowAd"
    /**
     * Its string differs from EVENT_SHOW_AD's, so the two are recorded as separate events.
     */
    const val EVENT_AD_SHOWED = "AppAdShowed"
    //关闭广告--若展示成功，则关闭广告可被记录，则接触广告构成漏斗
    const val EVENT_AD_CLOSED = "AppAdClosed"

    //点击
    const val EVENT_APP_CLICK = "AppClick"

    //页面访问事件
    const val EVENT_PAGE_VIEW = "AppViewScreen"

    const val EVENT_PAGE_DURATION = "AppDuration"
    //通知消息点击事件
    const val EVENT_NOTIFICATION_CLICK = "NotificationClick"

    const val EVENT_START_TO_MAIN = "AppStartToMain"

    const val EVENT_APP_START = "AppStart"
    const val EVENT_AD_SHOW_FAILED = "AppAdShowFailed"
    const val EVENT_REQUEST_AD = "AppRequestAd"
    const val EVENT_TEMPLATE_EXPOSURE = "CSAppTemplateExposure"
    const val EVENT_TEMPLATE_CLICK = "CSAppTemplateClick"
    /**
     * Same string as EventIncall.NAME, so either constant names the same event.
     */
    const val EVENT_IN_CALL = "CSAppUserCall"
    /**
     * Property keys for the incoming-call event; NAME repeats EVENT_IN_CALL.
     */
    interface EventIncall{
        companion object {
            const val NAME = "CSAppUserCall"
            const val SHOW_CALL_PAGE = "show_call_page"
            const val IS_CLOSE_SHOW = "is_close"
            const val IS_SET_THEME = "is_make_success"
            const val TOUCH_CALL_PAGE = "touch_call_page"
        }
    }

    /**
     * These are integer codes, not strings, for where the incoming call was shown: 1 means a
     * floating window and 2 means an activity.
     */
    interface EventCallPage{
        companion object {
            // 打开显示来电的页面
            /*展示来电在悬浮窗*/
            const val floatWindow = 1
            /*展示来电在activity*/
            const val activity = 2
        }
    }
    /**
     * Keys for the CSAppAllAuthority event declared below. They are var, so unlike the const keys
     * elsewhere they are not compile-time constants and can be reassigned at runtime.
     */
    interface EventAllAuthority{
        companion object {
            //是否全开
            var IS_OPEN = "is_open_success"
            //手机型号
            var MODEL = "app_model"
            //安卓版本
            var ANDROID_VERSION = "app_android_version"
            //权限名称
            var AUTHORITY_TYPE = "app_authority_type"
        }
    }
    const val EVENT_ALL_AUTHORITY = "CSAppAllAuthority"
    const val EVENT_AUTHORITY = "CSAppAuthority"
    /**
     * Keys for EVENT_AUTHORITY, declared val rather than const. MODEL, ANDROID_VERSION and
     * AUTHORITY_TYPE hold the same strings as the matching keys in EventAllAuthority.
     */
    interface EventAuthority {
        companion object {
            //手机型号
            val MODEL = "app_model"
            //安卓版本
            val ANDROID_VERSION = "app_android_version"
            //权限名称
            val AUTHORITY_TYPE = "app_authority_type"
            //权限名称
            val AUTHORITY_NAME = "app_authority_name"
            //是否开启权限
            val IS_OPEN = "is_open_authority"
        }
    }

    //一键充绑定
    const val EVENT_ONE_TOUCH_RESULT = "CSAppOnetouchResult"
    //一键充绑定
    const val EVENT_CS_APP_ONETOUCH_IS_CLOSE = "CSAppOnetouchIsClose"
    const val EVENT_CS_APP_ONETOUCH_IS_OPEN = "CSAppOnetouchIsOpen"
    /**
     * Same string as EventDialogShow.NAME.
     */
    const val EVENT_DIALOG_SHOW = "CSAppBuyProductDialog"
    const val EVENT_DIALOG_CLICK = "CSAppDialogClick"

    /**
     * Lowercase snake_case event names for the steps of app start-up, from the privacy dialog
     * through the permission request, the scene ad SDK and the splash ad requests.
     */
    const val LAUNCHER_AGREE_DIALOG_SHOW = "launcher_agree_dialog_show" //弹出隐私政策框 （☑）
    const val LAUNCHER_AGREE_DIALOG_CLOSE = "launcher_agree_dialog_close" //隐私政策框退出（☑）
    const val LAUNCHER_SCENESDK_INIT =
        "launcher_scenesdk_init" //场景广告sdk初始化 （☑）
    const val CONTACTPROVIDER_KEEPLIVE =
        "contactprovider_keeplive"  //双进程启动(联系人数据库触发)(☑)
    const val LAUNCHER_PERMISSION_REQUEST =
        "launcher_permission_request" //弹出权限请求框(☑)
    const val LAUNCHER_PERMISSION_RESPONSE = "launcher_permission_response" //权限请求框点击
    /**
     * The _PRE variants carry a beforehand_ prefix, so they are recorded separately from the plain
     * setdeviceinfo request and response below.
     */
    const val LAUNCHER_SETDEVICEINFO_REQUEST_PRE =
        "beforehand_launcher_setdeviceinfo_request" //加载场景广告（★★★★★）
    const val LAUNCHER_SETDEVICEINFO_RESPONSE_PRE =
        "beforehand_launcher_setdeviceinfo_response" //加载场景广告返回（★★★★★）
    const val LAUNCHER_SETDEVICEINFO_REQUEST =
        "launcher_setdeviceinfo_request" //加载场景广告（★★★★★）
    const val LAUNCHER_SETDEVICEINFO_RESPONSE =
        "launcher_setdeviceinfo_response" //加载场景广告返回（★★★★★）
    const val LAUNCHER_SPLASH_AD_REQUEST = "launcher_splash_ad_request" //请求开屏广告
    const val LAUNCHER_SPLASH_AD_FILL = "launcher_splash_ad_fill" //开屏广告填充成功
    const val LAUNCHER_SPLASH_AD_SHOW = "launcher_splash_ad_show" //开屏广告展示
    const val LAUNCHER_ADVERTSHIELD_REQUEST = "launcher_advertShield_request" //屏蔽调用Sdk请求(★★★★★)
    const val LAUNCHER_ADVERTSHIELD_RESPONSE = "launcher_advertShield_response" //屏蔽调用Sdk请求返回(★★★★★)

    /**
     * Lowercase names like the launcher events, unlike the CamelCase EVENT_ names above.
     */
    const val EVENT_ACTIVITY_VIEW = "activity_view" //activity view
    const val EVENT_LOCK_SCREEN = "lock_screen" //锁屏

    /**
     * Property key for a call count, grouped under the CONTACTPROVIDER_KEEPLIVE event name.
     */
    interface EventProviderKeepLive {
        companion object {
            //调用count次数
            const val count = "count"
        }
    }

    /**
     * Keys for the click event; NAME repeats EVENT_APP_CLICK.
     */
    interface EventAppClick {
        companion object {
            const val NAME = "AppClick"
            const val CK_MODULE = "cs_app_ck_module"
            const val CONTENT_ID = "cs_app_contentid"
            const val PAGE_TITLE = "cs_app_page_title"
        }
    }

    /**
     * Keys for the buy-product dialog event; NAME repeats EVENT_DIALOG_SHOW.
     */
    interface EventDialogShow{
        companion object{
            const val NAME = "CSAppBuyProductDialog"
            const val CLICK_NAME = "CSAppBuyProductDialog"
            //弹框名称
            const val DIALOG_NAME = "cs_dialog_name"
            //弹框所在页面
            const val DIALOG_PAGE = "dialog_page"
        }
    }
    /**
     * Keys for the share click event; NAME repeats EVENT_SHARE.
     */
    interface EventShare {
        companion object {
            const val NAME = "CSShareClick"
            const val SHARE_MODULE = "cs_share_module"
            const val SHARE_TYPE = "cs_share_type"
            const val SHARE_TEMPLATE_ID = "cs_app_template_id"
            const val SHARE_TEMPLATE_NAME = "cs_app_template_name"
        }
    }

    /**
     * Event names that are declared only as top-level constants, with no nested key group in this
     * object.
     */
    const val EVENT_START_PERMISSION = "CSAppStartPermission" //进入权限流程
    const val EVENT_APPWIDGET = "CSAppWidget" //桌面小部件展示
    const val EVENT_APPWIDGET_SHOW_STATUS = "CSAppWidgetShowStatus" //桌面小部件开启
    const val EVENT_INSTALL = "CSAppInstall" //程序安装——app-安装
    const val EVENT_SET_RING_STATUS = "CSAppSetRingStatus" //彩铃设置选择——app-彩铃设置选择
    const val EVENT_AUTO_START = "CSAppAutoStart" //自启动
    const val EVENT_RING_PLAY = "CSAppRingPlay" //彩铃播放
    const val EVENT_BANNER_EXPOSURE = "CSAppExposure"
    const val EVENT_BANNER_CLICK = "CSAppExposureClick"
    const val EVENT_REPAIR = "CSAppRepair" //一键维修安装组件——app-一键修复
    const val EVENT_REPAIR_RESULT = "CSAppRepairResult" //CSAppRepairResult――app-一键维修结果
    const val EVENT_PUSH_SWITCH = "CSAppPushSwitch" //开关事件——app-开关事件push
    const val EVENT_DIY_MUSIC_CHOSE = "WPAppDIYMusicChose" //WPAppDIYMusicChose-本地音乐选择——wp-本地音乐选择
    const val EVENT_DIY_MUSIC_CLASSIFY_CLICK = "WPAppDIYMusicClassifyClick" //本地音乐明细分类点击
    const val EVENT_DIY_AD_EXPOSURE = "WPAppDIYAdExposure"
    const val EVENT_DIY_AD_CLICK = "WPAppDIYAdClick"
    const val EVENT_EXCHANGE_REWARD = "CSAppChangeWechatRedpocket" //提现-app-提现
    const val EVENT_EXCHANGE_LOW_SUS = "CSExchangeLowSus" //低转高彩铃兑换成功——app-兑换成功
    const val EVENT_EXCHANGE_LOWC_CLICK = "CSExchangeLowcClick"
    const val EVENT_SCENE_AD = "CSAppSceneAdResult" //场景广告sdk回调
    const val EVENT_SCENE_AD_SDK = "CSAppSceneAdSDKResult" //场景广告sdk回调
    const val EVENT_PUSH_CLICK = "CSAppPushClick" //推送点击——app-打开app
    const val EVENT_PUSH_TOUCHUP= "CSAppPushTouchup"
    /**
     * Three JPush-prefixed event names covering initialisation, page display and initialisation of
     * other SDKs.
     */
    const val EVENT_START_JPUSH_INIT = "JPushInitialized"
    const val EVENT_START_JPUSH_PAGE = "JPushPageShown"
    const val EVENT_JPUSH_INITIALIZED_OTHER_SDK = "JPushInitializedOtherSdk"
    const val EVENT_SHARE = "CSShareClick"
    /**
     * Ring exposure event, a separate name from EVENT_BANNER_EXPOSURE's CSAppExposure.
     */
    const val EVENT_RING_EXPOSURE = "CSAppRingExposure" //彩铃曝光
}
