/*
 * Holds the relative request paths that ApiHelper names in its @POST annotations. It also returns
 * the server base URL and the absolute addresses of the withdrawal rule, privacy and service
 * pages. Each path starts with a slash, so Retrofit resolves it against the host root of the base
 * URL and drops any path the base URL carries. The paths fall under three prefixes,
 * callshow-account, energize-account and energize-service, and all share one base URL.
 */
package com.library.config

import com.library.channel.BaseConfig

/**
 * The paths are const val because annotation arguments accept only compile-time constants.
 * URL_BIND_WECHAT and URL_LOGIN_WECHAT hold the same path.
 */
object NetUri {

    //获取系统配置信息
    const val URL_GET_SYSTEM_CONFIG = "/callshow-account/api/sys/confList"

    // 上传看视频时长
    const val URL_WATCH_VIDEO_UPLOAD = "/energize-service/api/watchVideo/upload"

    //反馈
    const val URL_FEEDBACK = "/callshow-account/api/user/feedback"

    //用户信息
    const val URL_USER_INFO = "/energize-account/api/user/info"

    //用户等级闯关信息
    const val URL_USER_LEVEL_INFO = "/energize-service/api/userLevel/levelInfo"

    //用户关卡闯关
    const val URL_USER_LEVEL_PASS = "/energize-service/api/userLevel/levelPass"


    //检测更新
    const val URL_CHECK_UPDATE = "/callshow-account/api/sys/app/update"

    //获取公共屏蔽配置
    const val URL_COMMON_FILTER = "/callshow-account/api/feature/shieldConfig"

    // 提现列表及信息
    const val URL_CASHOUT_INDEX = "/energize-account/api/cashOut/index"

    // 提现
    const val URL_CASHOUT_ACTION = "/energize-account/api/cashOut/action"

    // 提现记录
    const val URL_CASHOUT_RECORD = "/energize-account/api/cashOut/record"

    // 游戏页-签到信息
    const val URL_GAME_SIGN_INDEX = "/energize-service/api/gameSign/signIndex"

    // 游戏页-完成签到
    const val URL_GAME_SIGN_ACTION = "/energize-service/api/gameSign/signAction"

    // 游戏页-转盘信息
    const val URL_GAME_TURNTABLE_INDEX = "/energize-service/api/gameTurntable/turntableIndex"

    // 游戏页-完成转盘
    const val URL_GAME_TURNTABLE_ACTION = "/energize-service/api/gameTurntable/turntableAction"

    // 游戏页-绑定微信
    const val URL_BIND_WECHAT = "/energize-account/api/user/login/weChat"

    // 游戏页-登录微信
    const val URL_LOGIN_WECHAT = "/energize-account/api/user/login/weChat"

    // 看视频获取金币
    const val URL_WATCH_VIDEO_COIN = "/energize-service/api/watchVideo/coin"

    // 更新推送状态
    const val URL_UPDATE_PUSH_STATUS = "/callshow-account/api/user/updatePushStatus"

    // 提现页-领取首次奖励
    const val URL_FIRST_REWARD = "/energize-service/api/largeWithdraw/firstReward"

    // 提现页-用户积累提现信息
    const val URL_LARGE_WITHDRAW_INDEX = "/energize-service/api/largeWithdraw/index"

    // 提现页-看视频领取奖励
    const val URL_LARGE_WITHDRAW_RECEIVE = "/energize-service/api/largeWithdraw/receiveByWatchVideo"

    // 机型信息提交
    const val URL_SET_DEVICE_INFO = "/callshow-account/api/user/middleGround/setDeviceInfo"

    /**
     * Reads the JVM system property stub.server on each call and returns it whenever it is set.
     * The elvis operator falls back on null alone, so the fixed host is used only when the
     * property is absent.
     */
    fun getBaseUrl(): String {
        // The setting stub.server points the app at the stand-in server on this machine.
        return System.getProperty("stub.server") ?: "https://api.appbackend.example"
    }

    /**
     * 提现规则
     */
    fun getWithdrawRuleUrl(): String {
        // Returns a fixed absolute address that does not depend on getBaseUrl, so changing the
        // base URL does not move this page.
        return "http://redchatstatic.appbackend.example/hbzywithdraw/rule.html"
    }

    // 隐私协议
    fun getPrivacyUrl(): String {
        // Interpolates BaseConfig.PRODUCT_ID as the prdid query parameter as it stands, with no
        // URL encoding applied.
        return "https://commerce.adplatform.example/scenead-frontend/qa/policy?prdid=${BaseConfig.PRODUCT_ID}"
    }

    //服务协议
    fun getServiceUrl(): String {
        // Built the same way as the privacy page and differs only in its last path segment, so
        // both follow any change to the product id.
        return "https://commerce.adplatform.example/scenead-frontend/qa/agreement?prdid=${BaseConfig.PRODUCT_ID}"
    }


}
