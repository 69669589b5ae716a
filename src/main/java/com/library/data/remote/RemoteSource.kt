/*
 * Wraps the Retrofit service ApiHelper in suspend functions that the rest of the app calls for
 * reporting, WeChat login and binding, sign-in and turntable games, video rewards and withdrawals.
 * Most methods pass straight through and return the ApiResponse unchanged. Those that send a body
 * start from CommonHeadUtil.getAllHeader() and add their own fields. Four reward calls send "ecpm"
 * as a random integer drawn from a range at or above the given value, while "position" carries the
 * truncated value itself. Only uploadGt does more than send the request, recording the time of a
 * successful upload in MMKV.
 */
package com.library.data.remote

import android.text.TextUtils
import com.base.net.NetEngine
import com.base.net.sandwich.handler.ApiResponse
import com.base.util.MMKVUtil
import com.google.gson.JsonObject
import com.library.data.api.ApiHelper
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
import java.util.concurrent.ThreadLocalRandom

class RemoteSource {
    /**
     * Built once per RemoteSource from NetEngine's shared simple Retrofit. It is the only state
     * the class holds, so its methods can be called in any order.
     */
    private val apiHelper: ApiHelper = NetEngine.instance.provideSimpleRetrofit().create(ApiHelper::class.java)

    // 上传gt
    suspend fun uploadGt(): ApiResponse<*> {
        val response = apiHelper.uploadGt()
        // 记录本次上传时间
        if (response is ApiResponse.Success) {
            // Stored only on ApiResponse.Success, so a failed upload leaves the previous time in
            // place. Code that reads this key elsewhere therefore sees the last successful upload,
            // not the last attempt.
            MMKVUtil.putLong("key_upload_gt_time", System.currentTimeMillis())
        }
        return response
    }

    // 上报激活
    suspend fun activeReport() = apiHelper.activeReport()

    // 批量上传所有广告数据
    suspend fun postUploadAllAdEcpm(jsonObject: JsonObject): ApiResponse<*> {
        // The caller builds the whole body here; unlike the methods below, no common header fields
        // are added.
        return apiHelper.postUploadAllAdEcpm(jsonObject)
    }

    // 设备信息上报
    suspend fun postSetDeviceInfo(): ApiResponse<ResponseData> {
        return apiHelper.postSetDeviceInfo()
    }

    // 开关情况
    suspend fun postCommonFilter(): ApiResponse<CommonFilterResponse> {
        return apiHelper.postCommonFilter()
    }

    suspend fun postBindWeChat(
        uid: String?,
        nickname: String?,
        openid: String?,
        gender: String?,
        iconUrl: String?
    ): ApiResponse<AuthResponse> {
        // Gson's addProperty stores a null argument as a JSON null, so each of the five keys is
        // always present in the body even when the WeChat value is missing.
        val jsonObject: JsonObject = CommonHeadUtil.getAllHeader().apply {
            addProperty("unionId", uid)
            addProperty("nickname", nickname)
            addProperty("appOpenid", openid)
            addProperty("gender", gender)
            addProperty("avatarUrl", iconUrl)
        }
        return apiHelper.postBindWeChat(jsonObject)
    }

    // 意见反馈
    suspend fun postFeedback(content: String?, contact: String?) : ApiResponse<ResponseData> {
        val jsonObject: JsonObject = CommonHeadUtil.getAllHeader().apply {
            addProperty("content", content)
            // TextUtils.isEmpty is true for both null and "", so in either case the "contact" key
            // is left out entirely instead of being sent empty.
            if(!TextUtils.isEmpty(contact)) {
                addProperty("contact", contact)
            }
        }
        return apiHelper.postFeedback(jsonObject)
    }

    // 获取版本信息
    suspend fun checkUpdate(): ApiResponse<CheckUpdateData> {
        return apiHelper.checkUpdate()
    }

    // 获取系统配置信息
    suspend fun postSystemConfigList(addParams: () -> JsonObject): ApiResponse<SystemConfigResponse> {
        // The body comes wholly from the caller's lambda, which runs only when this method is
        // called. Any header fields must be added by that lambda.
        return apiHelper.postSystemConfigList(addParams.invoke())
    }

    // 下发站内消息开关状态
    suspend fun postUpdatePush(pushStatus: Int): ApiResponse<ResponseData> {
        val jsonObject: JsonObject = CommonHeadUtil.getAllHeader().apply {
            // Sent as a JSON number, not a string, because the Int overload of addProperty is
            // used.
            addProperty("pushStatus", pushStatus)
        }
        return apiHelper.postUpdatePush(jsonObject)
    }

    // ecpm 上报为 [ecpm, ecpm*1.75+10) 之间的随机数，上限 3000
    suspend fun gameTurntableAction(ecpm: Double): ApiResponse<GameTurntableActionData> {
        val jsonObject: JsonObject = CommonHeadUtil.getAllHeader().apply {
            // ThreadLocalRandom.nextInt(origin, bound) needs bound > origin, so the origin is
            // capped at 2999 too: 3000 or more sends 2999. The fraction is truncated first: 100.7
            // gives a range of [100, 185). 2000 gives [2000, 3000) after the cap. The cap applies
            // to the exclusive bound, so 2999 is the most that is sent.
            addProperty("ecpm", ThreadLocalRandom.current().nextInt(ecpm.toInt().coerceAtMost(2999), (ecpm.toInt() * 1.75).toInt().plus(10).coerceAtMost(3000)))
            // Unlike "ecpm", this is the unrandomized value, truncated and uncapped: 100.7 sends
            // ecpm somewhere in [100, 185) but position 100, and 5000 sends ecpm 2999 but position
            // 5000.
            addProperty("position", ecpm.toInt())
        }
        return apiHelper.gameTurntableAction(jsonObject)
    }

    // 获取转盘首页信息
    suspend fun gameTurntableIndex(): ApiResponse<GameTurntableIndexData> {
        return apiHelper.gameTurntableIndex()
    }

    suspend fun largeWithdrawIndex(): ApiResponse<LargeWithdrawIndexData> {
        return apiHelper.largeWithdrawIndex()
    }

    suspend fun largeWithdrawReceive(): ApiResponse<LargeWithdrawReceiveData> {
        return apiHelper.largeWithdrawReceive()
    }

    /**
     * Builds the body like gameTurntableAction, adding the sign-in slot as "signId".
     */
    suspend fun gameSignAction(ecpm: Double, signId: Int): ApiResponse<GameSignActionData> {
        val jsonObject: JsonObject = CommonHeadUtil.getAllHeader().apply {
            // Same range rule as gameTurntableAction.
            addProperty("ecpm", ThreadLocalRandom.current().nextInt(ecpm.toInt().coerceAtMost(2999), (ecpm.toInt() * 1.75).toInt().plus(10).coerceAtMost(3000)))
            addProperty("signId", signId)
            // Truncated, unrandomized ecpm, as in gameTurntableAction.
            addProperty("position", ecpm.toInt())
        }
        return apiHelper.gameSignAction(jsonObject)
    }

    // 签到游戏
    suspend fun gameSignIndex(): ApiResponse<GameSignIndexData> {
        return apiHelper.gameSignIndex()
    }

    // 用户等级信息
    suspend fun userLevelInfo(): ApiResponse<UserLevelInfoData> {
        return apiHelper.userLevelInfo()
    }
    // 用户等级通关
    suspend fun userLevelPass(): ApiResponse<ResponseData> {
        return apiHelper.userLevelPass()
    }

    /**
     * Builds the body like gameTurntableAction. businessType is passed through unchanged as a
     * number.
     */
    suspend fun watchVideoCoin(ecpm: Double, businessType: Int): ApiResponse<WatchVideoCoinData> {
        val jsonObject: JsonObject = CommonHeadUtil.getAllHeader().apply {
            // Same randomized ecpm as gameTurntableAction, with the same cap.
            addProperty("ecpm", ThreadLocalRandom.current().nextInt(ecpm.toInt().coerceAtMost(2999), (ecpm.toInt() * 1.75).toInt().plus(10).coerceAtMost(3000)))
            addProperty("position", ecpm.toInt())
            addProperty("businessType", businessType)
        }
        return apiHelper.watchVideoCoin(jsonObject)
    }

    /**
     * Same body shape as watchVideoCoin, with "adSource" sent as JSON null when it is null and
     * "type" sent as a number.
     */
    suspend fun watchVideoUpload(ecpm: Double, adSource: String?, type: Int): ApiResponse<ResponseData> {
        val jsonObject: JsonObject = CommonHeadUtil.getAllHeader().apply {
            // Same randomized ecpm as gameTurntableAction, with the same cap.
            addProperty("ecpm", ThreadLocalRandom.current().nextInt(ecpm.toInt().coerceAtMost(2999), (ecpm.toInt() * 1.75).toInt().plus(10).coerceAtMost(3000)))
            addProperty("adSource", adSource)
            addProperty("type", type)
            addProperty("position", ecpm.toInt())
        }
        return apiHelper.watchVideoUpload(jsonObject)
    }

    suspend fun userInfo(): ApiResponse<UserInfoData> {
        return apiHelper.userInfo()
    }

    suspend fun loginWechat(appOpenid: String?, avatarUrl: String?, city: String?, country: String?, gender: Int,
                            language: String?, nickname: String?, province: String?, unionId: String?): ApiResponse<LoginWechatData> {
        // gender is an Int here, so it goes out as a JSON number. postBindWeChat sends it as a
        // string. Null strings become JSON nulls, so all nine keys are always present.
        val jsonObject: JsonObject = CommonHeadUtil.getAllHeader().apply {
            addProperty("appOpenid", appOpenid)
            addProperty("avatarUrl", avatarUrl)
            addProperty("city", city)
            addProperty("country", country)
            addProperty("gender", gender)
            addProperty("language", language)
            addProperty("nickname", nickname)
            addProperty("province", province)
            addProperty("unionId", unionId)
        }
        return apiHelper.loginWechat(jsonObject)
    }

    suspend fun cashOutAction(id: String?): ApiResponse<ResponseData> {
        // A null id is still sent, as a JSON null under "id".
        val jsonObject: JsonObject = CommonHeadUtil.getAllHeader().apply {
            addProperty("id", id)
        }
        return apiHelper.cashOutAction(jsonObject)
    }

    suspend fun cashOutIndex(): ApiResponse<CashOutIndexData> {
        return apiHelper.cashOutIndex()
    }

    suspend fun cashOutRecord(): ApiResponse<CashOutRecordData> {
        return apiHelper.cashOutRecord()
    }

    /**
     * Takes no arguments, so the request carries no header fields built here.
     */
    suspend fun firstReward(): ApiResponse<UserLargeWithdrawReceiveData> {
        return apiHelper.firstReward()
    }
}
