/*
 * Builds property objects for analytics events and sends them through the shared SensorsDataAPI
 * instance. Most methods put their arguments into a JSONObject under keys from SensorsPropertyId
 * or literal names. They then pass it to sensorTrack with an event id from SensorsEventId. The
 * methods differ in how they handle a put that throws: some still send the event, others send
 * nothing. They also differ in how they store nulls: either as "", or, where a value goes straight
 * to put, by leaving the key out.
 */
package com.library.common

import android.text.TextUtils
import com.library.track.SensorsEventId
import com.library.track.SensorsPropertyId
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

object SensorDataUtils {

    /**
     * Public constants for callers; nothing in this object reads them.
     */
    const val CK_MODULE_PRIVACY_AGREEMENT = "隐私政策"
    const val CK_MODULE_USER_PROTOCOL = "服务协议"

    /**
     * Single send path for every method except trackEvent and registerUserProperties, which call
     * SensorsDataAPI directly.
     */
    private fun sensorTrack(eventName: String, jsonObject: JSONObject) {
        SensorsDataAPI.sharedInstance().track(eventName, jsonObject)
    }

    /**
     * Exposed as a static method for Java callers. A null or empty event name is dropped. A null
     * property object sends the event with no properties instead of failing.
     */
    @JvmStatic
    fun trackEvent(event: String?, jsonObject: JSONObject?) {
        if (TextUtils.isEmpty(event)) return
        if (jsonObject == null) {
            SensorsDataAPI.sharedInstance().track(event)
        } else {
            SensorsDataAPI.sharedInstance().track(event, jsonObject)
        }
    }

    /**
     * With setOnce, profile properties are written only where they are not already set; otherwise
     * existing values are overwritten.
     */
    fun registerUserProperties(jsonObject: JSONObject?, setOnce: Boolean) {
        if (setOnce) {
            SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject)
        } else {
            SensorsDataAPI.sharedInstance().profileSet(jsonObject)
        }
    }

    //点击事件
    fun trackClicked(pageTitle: String?, ckModule: String?, contentId: String?) {
        // The object is created and sent outside the try, so if a put throws, the event still goes
        // out with the keys added so far. A null pageTitle, ckModule or contentId simply leaves
        // that key out.
        val valObject = JSONObject()
        try {
            valObject.put(SensorsPropertyId.PROPERTY_PAGE, pageTitle)
            valObject.put(SensorsPropertyId.PROPERTY_CK_MODULE, ckModule)
            valObject.put(SensorsPropertyId.PROPERTY_CONTENT_ID, contentId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        sensorTrack("AppClick", valObject)
    }


    /**
     * 广告曝光：事件名称 “app_exposure_name”	曝光类型 “app_exposure_type”	曝光频次 “app_exposure_turn_type”	曝光序号（固定为0）"app_exposure_index"	曝光轮次 "app_exposure_turn_address"	轮次下广告位置 “app_exposure_address”
     */
    fun sensorSceneAdExposure(exposureName: String?, exposureType: String?, turnType: Int, exposureTurnAddress: String, exposureAddress: Int) {
        // Nulls become "", so both keys are always present in the event.
        // The track call is inside the try, so a failed put drops the whole event.
        try {
            val properties = JSONObject()
            properties.put("app_exposure_name", exposureName ?: "")
            properties.put("app_exposure_type", exposureType ?: "")
            properties.put("app_exposure_turn_type", turnType)
            properties.put("app_exposure_index", 0)
            properties.put("app_exposure_turn_address", exposureTurnAddress)
            properties.put("app_exposure_address", exposureAddress)
            sensorTrack(SensorsEventId.EVENT_SCENE_AD_SHOW, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Sends the same six properties as sensorSceneAdExposure, with the same null and failure
     * handling, but under the click event id instead of the show event id.
     */
    fun sensorSceneAdExposureClick(exposureName: String?, exposureType: String?, turnType: Int, exposureTurnAddress: String, exposureAddress: Int) {
        try {
            val properties = JSONObject()
            properties.put("app_exposure_name", exposureName ?: "")
            properties.put("app_exposure_type", exposureType ?: "")
            properties.put("app_exposure_turn_type", turnType)
            properties.put("app_exposure_index", 0)
            properties.put("app_exposure_turn_address", exposureTurnAddress)
            properties.put("app_exposure_address", exposureAddress)
            sensorTrack(SensorsEventId.EVENT_SCENE_AD_CLICK, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 广告状态曝光
     */
    fun sensorSceneAdResult(adType: Int, adName: String?, adPosition: String, adStatus: Int) {
        // adName falls back to "", while adType and adStatus are stored as numbers. The position
        // is sent under app_sceneadd_id.
        try {
            //app adstatus
            val properties = JSONObject()
            properties.put("app_ad_type", adType)
            properties.put("app_ad_name", adName ?: "")
            properties.put("app_sceneadd_id", adPosition)
            properties.put("app_adstatus", adStatus)
            sensorTrack(SensorsEventId.EVENT_SCENE_AD_RESULT, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    //弹窗
    fun trackDialog(dialogPage: String, dialogName: Int) {
        // dialogName is an Int, so the dialog name property is numeric here. The event is sent
        // even if a put throws.
        val valObject = JSONObject()
        try {
            valObject.put(SensorsPropertyId.PROPERTY_DIALOG_PAGE, dialogPage)
            valObject.put(SensorsPropertyId.PROPERTY_DIALOG_NAME, dialogName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        sensorTrack(SensorsEventId.EVENT_INTEGRAL_DIALOG, valObject)
    }

    /**
     * Uses the same event id and keys as sensorDialogClick. Here the track call sits after the
     * try, so the event is sent even if a put throws.
     */
    fun trackDialogClick(dialogPage: String, name: Int, module: String) {
        val valObject = JSONObject()
        try {
            valObject.put(SensorsPropertyId.PROPERTY_DIALOG_PAGE, dialogPage)
            valObject.put(SensorsPropertyId.PROPERTY_DIALOG_NAME, name)
            valObject.put(SensorsPropertyId.PROPERTY_CK_MODULE, module)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        sensorTrack(SensorsEventId.EVENT_DIALOG_CLICK, valObject)
    }

    //进入前台
    fun trackBackToForeground() {
        // Sends the foreground event with an empty property object rather than with no properties
        // at all.
        val jsonObject = JSONObject()
        sensorTrack(SensorsEventId.EVENT_BACK_TO_FOREGROUND, jsonObject)
    }

    /**
     *点击弹窗上按钮
     */

    fun sensorDialogClick(dialogPage: String?, dialogName: Int, ckModule: String?) {
        // Unlike trackDialogClick, a null ckModule is stored as "", while a null dialogPage leaves
        // that key out, and a failed put sends nothing.
        try {
            val obj = JSONObject()
            obj.put(SensorsPropertyId.PROPERTY_DIALOG_PAGE, dialogPage)
            obj.put(SensorsPropertyId.PROPERTY_DIALOG_NAME, dialogName)
            obj.put(SensorsPropertyId.PROPERTY_CK_MODULE, ckModule ?: "")
            sensorTrack(SensorsEventId.EVENT_DIALOG_CLICK, obj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 点击进入玩游戏
     */
    fun sensorIntoGame(activity: String?) {
        try {
            val obj = JSONObject()
            obj.put(SensorsPropertyId.PROPERTY_ACTIVITY, activity ?: "")
            sensorTrack(SensorsEventId.EVENT_INTO_GAME, obj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 新用户漏斗
     */
    fun sensorNewOneFunnel(activity: String?) {
        try {
            val obj = JSONObject()
            obj.put(SensorsPropertyId.PROPERTY_ACTIVITY, activity ?: "")
            sensorTrack(SensorsEventId.EVENT_NEW_ONE_FUNNEL, obj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 用户行为
     */
    fun sensorUserBehavior(activity: String?) {
        // Stores its argument under PROPERTY_USER, not PROPERTY_ACTIVITY as the two methods above
        // do.
        try {
            val obj = JSONObject()
            obj.put(SensorsPropertyId.PROPERTY_USER, activity ?: "")
            sensorTrack(SensorsEventId.EVENT_USER_BEHAVIOR, obj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * viewScreen事件
     */
    fun trackViewScreen(pageTitle: String?) {
        // A null title is stored as "", and the event is sent even if the put throws.
        val obj = JSONObject()
        try {
            obj.put(SensorsPropertyId.PROPERTY_PAGE_TITLE, pageTitle ?: "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        sensorTrack(SensorsEventId.EVENT_VIEW_SCREEN, obj)
    }

    /**
     * jpush显示页面
     */
    @JvmStatic
    fun trackJPushPage(pageTitle: String) {
        // Also static for Java callers. It uses a literal event name rather than a SensorsEventId
        // constant, and sends the event even if the put throws.
        val obj = JSONObject()
        try {
            obj.put(SensorsPropertyId.PROPERTY_PAGE_TITLE, pageTitle)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        sensorTrack("JPushPageShown", obj)
    }

}
