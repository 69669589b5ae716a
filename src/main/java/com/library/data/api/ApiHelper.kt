/*
 * Declares the backend calls as a Retrofit interface. Each suspend function sends one POST with a
 * Gson JsonObject as its body, and the reply comes back wrapped in ApiResponse with a type per
 * endpoint. Many calls default their body to CommonHeadUtil.getAllHeader(), so a caller may leave
 * the argument out. Others, such as system config, feedback, cash out, sign-in, turntable, WeChat,
 * push status, ecpm and video calls, have no default, and the caller must build the whole body.
 * Paths come from NetUri constants, except for three report calls that give their path inline.
 */
package com.library.data.api

import com.base.net.sandwich.handler.ApiResponse
import com.google.gson.JsonObject
import com.library.config.NetUri
import com.library.data.model.AuthResponse
import com.library.data.model.CashOutIndexData
import com.library.data.model.CashOutRecordData
import com.library.data.model.CheckUpdateData
import com.library.data.model.CommonFilterResponse
import com.library.data.model.GameSignActionData
import com.library.data.model.GameSignIndexData
import com.library.data.model.GameTurntableActionData
import com.library.data.model.GameTurntableIndexData
import com.library.data.model.LargeWithdrawIndexData
import com.library.data.model.LargeWithdrawReceiveData
import com.library.data.model.LoginWechatData
import com.library.data.model.ResponseData
import com.library.data.model.SystemConfigResponse
import com.library.data.model.UserInfoData
import com.library.data.model.UserLargeWithdrawReceiveData
import com.library.data.model.UserLevelInfoData
import com.library.data.model.WatchVideoCoinData
import com.library.utils.CommonHeadUtil

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A Kotlin default argument is evaluated at the call site, so CommonHeadUtil.getAllHeader() runs
 * again for every call that leaves out the body. The Retrofit instance that creates this interface
 * needs a call adapter that can produce ApiResponse, or calls fail. activeReport,
 * postUploadAllAdEcpm and uploadGt return ApiResponse<out Any?>, so their reply data is left
 * untyped. postBindWeChat and loginWechat post to the same path and differ only in their declared
 * response type.
 */
interface ApiHelper {

    /**
     * Unlike the defaulted calls, this one has no fallback body, so the caller supplies the whole
     * request. The reply is parsed as SystemConfigResponse.
     */
    @POST(NetUri.URL_GET_SYSTEM_CONFIG)
    suspend fun postSystemConfigList(
        @Body jsonObject: JsonObject,
    ): ApiResponse<SystemConfigResponse>


    /**
     * Has no default either, so the caller builds the entire body, and only a plain ResponseData
     * comes back.
     */
    @POST(NetUri.URL_FEEDBACK)
    suspend fun postFeedback(
        @Body jsonObject: JsonObject,
    ): ApiResponse<ResponseData>

    //用户信息
    @POST(NetUri.URL_USER_INFO)
    suspend fun userInfo(
        @Body jsonObject: JsonObject = CommonHeadUtil.getAllHeader(),
    ): ApiResponse<UserInfoData>

    //用户等级
    @POST(NetUri.URL_USER_LEVEL_INFO)
    suspend fun userLevelInfo(
        @Body jsonObject: JsonObject = CommonHeadUtil.getAllHeader(),
    ): ApiResponse<UserLevelInfoData>

    //用户关卡闯关
    @POST(NetUri.URL_USER_LEVEL_PASS)
    suspend fun userLevelPass(
        @Body jsonObject: JsonObject = CommonHeadUtil.getAllHeader(),
    ): ApiResponse<ResponseData>

    //上传看视频时长
    @POST(NetUri.URL_WATCH_VIDEO_UPLOAD)
    suspend fun watchVideoUpload(
        @Body jsonObject: JsonObject
    ): ApiResponse<ResponseData>


    //更新推送状态
    @POST(NetUri.URL_UPDATE_PUSH_STATUS)
    suspend fun postUpdatePush(
        @Body jsonObject: JsonObject
    ): ApiResponse<ResponseData>

    //上报活跃
    @POST("/callshow-account/api/user/active")
    suspend fun activeReport(
        @Body jsonObject: JsonObject = CommonHeadUtil.getAllHeader()
    ): ApiResponse<out Any?>

    //上报广告ecpm
    @POST("/callshow-account/api/user/stat/ECPM")
    suspend fun postUploadAllAdEcpm(
        @Body jsonObject: JsonObject
    ): ApiResponse<out Any?>


    //更新个推
    @POST("/callshow-account/api/user/uploadGt")
    suspend fun uploadGt(
        @Body jsonObject: JsonObject = CommonHeadUtil.getAllHeader()
    ): ApiResponse<out Any?>

    //检测更新
    @POST(NetUri.URL_CHECK_UPDATE)
    suspend fun checkUpdate(
        @Body jsonObject: JsonObject = CommonHeadUtil.getAllHeader(),
    ): ApiResponse<CheckUpdateData>

    //多渠道屏蔽词
    @POST(NetUri.URL_COMMON_FILTER)
    suspend fun postCommonFilter(
        @Body jsonObject: JsonObject = CommonHeadUtil.getAllHeader()
    ): ApiResponse<CommonFilterResponse>

    /**
     * 提现列表及信息
     */
    @POST(NetUri.URL_CASHOUT_INDEX)
    suspend fun cashOutIndex(
        @Body jsonObject: JsonObject = CommonHeadUtil.getAllHeader()
    ): ApiResponse<CashOutIndexData>

    /**
     * 提现
     */
    @POST(NetUri.URL_CASHOUT_ACTION)
    suspend fun cashOutAction(
        @Body jsonObject: JsonObject
    ): ApiResponse<ResponseData>

    /**
     * 提现记录
     */
    @POST(NetUri.URL_CASHOUT_RECORD)
    suspend fun cashOutRecord(
        @Body jsonObject: JsonObject = CommonHeadUtil.getAllHeader()
    ): ApiResponse<CashOutRecordData>

    /**
     * 游戏页-签到信息
     */
    @POST(NetUri.URL_GAME_SIGN_INDEX)
    suspend fun gameSignIndex(
        @Body jsonObject: JsonObject = CommonHeadUtil.getAllHeader()
    ): ApiResponse<GameSignIndexData>

    /**
     * 游戏页-完成签到
     */
    @POST(NetUri.URL_GAME_SIGN_ACTION)
    suspend fun gameSignAction(
        @Body jsonObject: JsonObject
    ): ApiResponse<GameSignActionData>

    /**
     * 游戏页-转盘信息
     */
    @POST(NetUri.URL_GAME_TURNTABLE_INDEX)
    suspend fun gameTurntableIndex(
        @Body jsonObject: JsonObject = CommonHeadUtil.getAllHeader()
    ): ApiResponse<GameTurntableIndexData>

    /**
     * 游戏页-完成转盘
     */
    @POST(NetUri.URL_GAME_TURNTABLE_ACTION)
    suspend fun gameTurntableAction(
        @Body jsonObject: JsonObject
    ): ApiResponse<GameTurntableActionData>

    /**
     * 游戏页-绑定微信
     */
    @POST(NetUri.URL_BIND_WECHAT)
    suspend fun postBindWeChat(
        @Body jsonObject: JsonObject
    ): ApiResponse<AuthResponse>

    /**
     * 游戏页-登录微信
     */
    @POST(NetUri.URL_LOGIN_WECHAT)
    suspend fun loginWechat(
        @Body jsonObject: JsonObject
    ): ApiResponse<LoginWechatData>

    /**
     * 提现页-领取首次奖励
     */
    @POST(NetUri.URL_FIRST_REWARD)
    suspend fun firstReward(
        @Body jsonObject: JsonObject = CommonHeadUtil.getAllHeader()
    ): ApiResponse<UserLargeWithdrawReceiveData>

    /**
     * 提现页-用户积累提现信息
     */
    @POST(NetUri.URL_LARGE_WITHDRAW_INDEX)
    suspend fun largeWithdrawIndex(
        @Body jsonObject: JsonObject = CommonHeadUtil.getAllHeader()
    ): ApiResponse<LargeWithdrawIndexData>

    /**
     * 提现页-看视频领取奖励
     */
    @POST(NetUri.URL_LARGE_WITHDRAW_RECEIVE)
    suspend fun largeWithdrawReceive(
        @Body jsonObject: JsonObject = CommonHeadUtil.getAllHeader()
    ): ApiResponse<LargeWithdrawReceiveData>

    /**
     * 看视频获取金币
     */
    @POST(NetUri.URL_WATCH_VIDEO_COIN)
    suspend fun watchVideoCoin(
        @Body jsonObject: JsonObject
    ): ApiResponse<WatchVideoCoinData>

    /**
     * Uses the body from CommonHeadUtil.getAllHeader() unless the caller passes one. Anything
     * beyond what that object holds must be added by the caller before sending. The reply is a
     * plain ResponseData.
     */
    @POST(NetUri.URL_SET_DEVICE_INFO)
    suspend fun postSetDeviceInfo(
        @Body jsonObject: JsonObject = CommonHeadUtil.getAllHeader()
    ): ApiResponse<ResponseData>

}
