package com.library.config

/**
 * 广告配置管理类
 */
object AdConfig {
    /**
     * Ad slot ids are sent as strings, and several of them share one id (see POSITION_BANNER).
     */
    const val POSITION_SPLASH = "20010"   //开屏广告  广告位id
    const val POSITION_20009 = "20009"   //新版活动弹窗浮层广告  广告位id
    const val POSITION_20007 = "20007"   //消消消 浮层广告
    const val POSITION_20008 = "20008"   //动态壁纸页 广告
    const val POSITION_20001 = "20001"   //游戏页面  底部浮层广告
    const val POSITION_20005 = "20005"   //微视频   底部浮层广告
    const val POSITION_20006 = "20006"   //壁纸    插屏广告
    const val POSITION_20004 = "20004"   //直播页面  底部窄版广告
    const val POSITION_20002 = "20002"   //首页         底部opio浮层广告
    const val POSITION_20003 = "20003"   //金币页       底部opio浮层广告
    const val POSITION_20011 = "20011"   //提现成功互动插屏
    /**
     * This is an alias, not a separate slot. Banner requests use the wallpaper-page id 20008, so
     * changing one changes both.
     */
    const val POSITION_BANNER = POSITION_20008 //banner 广告


}
