/*
 * Holds the event name strings used when reporting analytics events. Entries marked const val are
 * compile-time constants copied into each place that uses them, while plain val entries are read
 * as object properties at run time.
 */
package com.library.track

object SensorsEventId {
    val EVENT_LOGIN = "Login"
    val EVENT_INTEGRAL_DIALOG = "AppBuyProductDialog"
    val EVENT_DIALOG_CLICK = "AppDialogClick" // 弹窗点击统计
    val EVENT_PUSH_TOUCHUP = "AppPushTouchup"
    val EVENT_PUSH_CLICK = "AppPushClick" // 点击推送上报
    val EVENT_PUSH_SWITCH = "AppPushSwitch" // 推送开关状态上报
    val EVENT_SCENE_AD_SHOW = "AppExposure"
    val EVENT_SCENE_AD_CLICK = "AppExposureClick"
    val EVENT_SCENE_AD_RESULT = "AppSceneAdResult"
    /**
     * trackClicked reports under this name.
     */
    const val EVENT_APP_CLICK= "AppClick"
    const val EVENT_APP_SHARE ="AppShare"

    val EVENT_VIEW_SCREEN = "AppViewScreen" // 屏幕浏览事件
    val EVENT_BACK_TO_FOREGROUND = "AppBackToForeground" //应用进程回到前台
    val EVENT_RESIDENT_INFORM = "resident_inform"
    val EVENT_INTO_GAME = "Into_Game" //打开游戏
    const val EVENT_ECPM_NC = "ecpm_nc"
    const val EVENT_LAUNCHER_TRACE = "launcher_trace"
    val EVENT_NEW_ONE_FUNNEL = "NewOne_Funnel"
    val EVENT_USER_BEHAVIOR = "cd_user_behavior"  // 用户行为数据
    /**
     * This name differs from EVENT_NEW_ONE_FUNNEL in prefix and separator, so the two are reported
     * as separate events.
     */
    const val EVENT_PP_NEWONEFUNNEL = "PP_NewOneFunnel"
    const val EVENT_PP_BARRIERFREE = "PP_BarrierFree"
    const val EVENT_PP_SETTING = "PP_Setting"
    const val EVENT_PP_SIM = "PP_Sim"
    const val EVENT_PP_WITHDRAW = "PP_WITHDRAW"

    //弹窗展示
    const val EVENT_OUT_DIALOG_SHOW = "TanChuangZhanShi"
    //弹窗点击
    const val EVENT_OUT_DIALOG_CLICK = "TanChuangDianJi"

    const val EVENT_NEED_TIME_CY = "need_time_cy"
    //应用内场景广告曝光
    val EVENT_APP_EXPOSURE ="AEAppExposure"
    //应用内场景广告点击
    val EVENT_APP_EXPOSURE_CLICK ="AEAppExposureClick"
    //应用内场景广告加载结果
    val EVENT_APP_SCENE_AD_RESULT ="AEAppSceneAdResult"
}
