/*
 * Holds fixed property keys for tracking events, such as "app_page", and the constants to put
 * under some of them: page names, click labels, dialog numbers and foreground/background codes.
 * The object keeps no state and has no behavior, so callers only read its members.
 */
package com.library.track

object SensorsPropertyId {
    ///////////////////////////////////////////// 属性值
    // 页
    val PROPERTY_PAGE_TITLE = "app_page_title"
    /**
     * PROPERTY_PAGE_TITLE and the other keys declared with plain val are not compile-time
     * constants. They are read through the object at run time and can't be used where Kotlin needs
     * a const.
     */
    val PROPERTY_PAGE = "app_page"
    const val PAGE_START = "启动页"
    const val PAGE_HOME = "首页"
    // 点击在哪个模块
    val PROPERTY_CK_MODULE = "ck_module"

    /**
     * These four click labels are values meant for the PROPERTY_CK_MODULE key.
     */
    const val CK_MODULE_AGREE = "同意"//点击同意
    const val CK_MODULE_DISAGREE = "不同意"//点击不同意
    const val CK_MODULE_CLOSE = "关闭"//点击关闭
    const val CK_MODULE_UPDATE = "立即更新"//点击立即更新
    /**
     * Dialog identifiers are plain Ints. DIALOG_PRIVACY_AGREEMENT below is 18, a different number
     * from DIALOG_NAME_PRIVACY_AGREEMENT (16), so the two are not interchangeable.
     */
    const val DIALOG_NAME_PRIVACY_AGREEMENT = 16
    const val DIALOG_NAME_CHECK_UPDATE = 17

    // 内容
    val PROPERTY_CONTENT_ID = "app_contentid"
    const val EVENT_ZC_ARTICLE = "New_Sdk_showdoc"//浏览文档页面
    //点击打开页面JPush屏名
    const val EVENT_START_JPUSH_PAGE = "JPushPageShown"

    // 弹窗
    val PROPERTY_DIALOG_PAGE = "dialog_page"
    val PROPERTY_DIALOG_NAME = "dialog_name"
    val PROPERTY_ACTIVITY = "activity"
    val PROPERTY_SUGGEST = "suggest"
    val PROPERTY_USER = "cd_user"

    const val DIALOG_PRIVACY_AGREEMENT = 18  //隐私协议弹窗

    //屏幕状态
    const val PROPERTY_ACTIVITY_STATUS = "activity_status"
    /**
     * These are values for PROPERTY_ACTIVITY_STATUS: 1 stands for foreground and 2 for background.
     */
    const val APP_FOREGROUND = 1
    const val APP_BACKGROUND = 2

    //推送消息
    val PROPERTY_PUSH_ID = "app_push_id"
    val PROPERTY_PUSH_TITLE = "app_push_title"
    val PROPERTY_PUSH_LABEL = "app_label"
    val PROPERTY_PUSH_SOURCE = "app_push_source"
    val PROPERTY_PUSH_STATE = "app_push_state"
    val PROPERTY_PUSH_IS_OPEN = "app_push_is_open"
    const val PROPERTY_RESIDENT_INFORM_SHOW = "resident_inform_show"//常驻通知展示
    const val PROPERTY_RESIDENT_INFORM_CLICK = "resident_inform_ck"//常驻通知点击
    //已启动过app
    val PROPERTY_LAUNCH_BOOL = "app_launch_bool"

    //冷启动属性
    const val PROPERTY_LAUNCHER_TRACE_DURATION = "launcher_trace_duration"//冷启动时长
    const val PROPERTY_LAUNCHER_TRACE_SCENE = "launcher_trace_scene"//冷启动场景
    const val PROPERTY_LAUNCHER_TRACE_WEBURL = "launcher_trace_weburl"//冷启动链接地址

    //显示动作
    const val PROPERTY_EXPOSURE_TYPE = "app_exposure_type"
    const val PROPERTY_EXPOSURE_NAME = "app_exposure_name"
    const val PROPERTY_EXPOSURE_ADDRESS = "app_exposure_address"
    const val PROPERTY_EXPOSURE_TURN_TYPE = "app_exposure_turn_type"
    const val PROPERTY_EXPOSURE_TURN_ADDRESS = "app_exposure_turn_address"
    const val PROPERTY_EXPOSURE_INDEX = "app_exposure_index"

    //广告埋点
    const val PROPERTY_AD_ID = "app_ad_id"
    const val PROPERTY_AD_NAME = "app_ad_name"
    const val PROPERTY_AD_TYPE = "app_ad_type"
    /**
     * The key string is "app_sceneadd_id", so recorded data shows this position under that name,
     * not under one matching the constant's name.
     */
    const val PROPERTY_AD_POSITION = "app_sceneadd_id"
    const val PROPERTY_AD_STATUS = "app_adstatus"
    const val PROPERTY_FAIL_TYPE = "app_fail_type"

    //针对广告 自定义属性
    const val PROPERTY_ECPM_COUNT = "number_of_time_nc"
    const val PROPERTY_ECPM_FIRST = "is_first_show"
    const val PROPERTY_ECPM_FROM = "ad_place"
    const val PROPERTY_ECPM_POSITION = "ecpm_position_nc"

    const val PROPERTY_ECPM_TYPE = "ecpm_type_nc"
    const val PROPERTY_ECPM_NUMBER = "ecpm_number_nc"

    //弹窗相关
    const val PROPERTY_BANNER_DIALOG_NAME = "dialog_name_cy"
    const val PROPERTY_BANNER_DIALOG_BUTTON = "dialog_button_element_cy"
    const val PROPERTY_BANNER_DIALOG_TYPE = "dialog_type_cy"

    const val PROPERTY_TIME_CY = "time_cy"

}
