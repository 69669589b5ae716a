/*
 * Builds the common request header. pHeader assembles a fresh map on every read, holding the
 * access token, build, channel and device details, and the ad SDK identifiers. getAllHeader
 * serialises that map under "phead" and adds a millisecond timestamp. It also adds an MD5 sign
 * computed over the product id, the Android id, that same timestamp and a sign key.
 */
package com.library.utils

import android.content.Context
import com.base.AppCore
import com.base.constants.Constants
import com.base.util.Md5Util
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.library.MainApplication
import com.library.channel.BaseConfig
import com.library.channel.ChannelConfig
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.sceneadsdk.encode.AESUtils

object CommonHeadUtil {

    val pHeader: Map<String, Any>
        get() {
            val headerMap = HashMap<String, Any>()
            headerMap["access_token"] = MainApplication.app.accessToken
            headerMap["pversion"] = "107"
            // While the market-audit flag is set, the phone id is sent empty instead of the
            // Android id.
            headerMap["phoneid"] = if (ChannelConfig.isMarketAudit) "" else DeviceUtil.getAndroidId(AppCore.context())
            headerMap["cversion"] = BaseConfig.VERSION_CODE
            headerMap["cversionname"] = BaseConfig.VERSION_NAME
            headerMap["channel"] = ChannelConfig.activityChannel
            headerMap["apk_channel"] = ChannelConfig.apkChannel
            headerMap["lang"] = DeviceUtil.getSystemLanguage()
            headerMap["dpi"] = DeviceUtil.getPhoneResolution(AppCore.context())
            headerMap["sys"] = DeviceUtil.getSystemVersion()
            headerMap["phone"] = DeviceUtil.getSystemModel()
            headerMap["gt_cid"] = MainApplication.app.mGtId
            headerMap["gt_type"] = MainApplication.app.mGtType
            headerMap["platform"] = "android"
            // Both group values come from CommonUtil, which caches them after deriving them from
            // the Android id's last character.
            headerMap["ab_user_type"] = CommonUtil.getABUserType(AppCore.context())
            headerMap["eight_user_type"] = CommonUtil.getEightUserType(AppCore.context())
            // The ad SDK is asked for its user number only once it reports initialisation; before
            // that, 0 is sent.
            headerMap["mustang_user_number"] = if (SceneAdSdk.hasSdkInit()) SceneAdSdk.getMustangUserNum() else 0
            headerMap["sdk_userid"] = MainApplication.app.mSdkUserId
            headerMap["scene_sdk_uuid"] = MainApplication.app.mSdkUUID
            headerMap["brand"] = DeviceUtil.getDeviceBrand()
            headerMap["prdid"] = BaseConfig.PRODUCT_ID
            // Missing oaid or cdid values are sent as empty strings, never null.
            headerMap["oaid"] = SceneAdSdk.getMdidInfo().oaid ?: ""

            headerMap["shumeng_query_id"] = SceneAdSdk.getMdidInfo().cdid ?: ""

            val mImei = MainApplication.app.mImei
            headerMap["imei"] = ""
            // If encryption throws, the trace is printed and the signature keys are left out of
            // the map, while the earlier entries remain.
            try {
                headerMap["signatureI"] = AESUtils.encrypt(mImei)
                headerMap["signatureD"] = AESUtils.encrypt(DeviceUtil.getAndroidId(AppCore.context()))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return headerMap
        }

    /**
     * 获取header
     */
    fun getAllHeader(): JsonObject {
        val headerJson = JsonObject()
        try {
            // A serialisation failure is swallowed, so the JSON may lack "phead" but still carries
            // timestamp and sign.
            headerJson.add("phead", Gson().toJsonTree(pHeader))
        } catch (e: Exception) {
        }

        val time = System.currentTimeMillis()
        headerJson.addProperty("timestamp", time.toString() + "")
        // One time value feeds both the timestamp property and the signed string, so the two
        // always match.
        val signStr = "prdId=" + BaseConfig.PRODUCT_ID + "&phoneId=" + DeviceUtil.getAndroidId(AppCore.context()) + "&timestamp=" + time + "&key=" + Constants.SIGN_KEY
        headerJson.addProperty("sign", Md5Util.md5(signStr))
        return headerJson
    }

}
