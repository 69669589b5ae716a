/*
 * Builds analytics payloads and reports them through the Sensors Analytics SDK's shared instance.
 * The setup methods register public properties that go with later events, set the user profile
 * properties, and turn on automatic app start and screen view tracking. Each reporting method
 * builds either a JSONObject or a mutable map; maps pass through track, and every event is finally
 * sent by trackEvent. In most reporters a JSONException is only printed, and the event is still
 * sent with the keys put before it. The one saved state is the provider keep-alive counter kept
 * through MMKVUtil.
 */
package com.library.track

import android.content.Context
import android.text.TextUtils
import com.base.AppCore
import com.base.log.Logger
import com.base.util.MMKVUtil
import com.base.util.RomUtil
import com.library.MainApplication
import com.library.channel.BaseConfig
import com.library.channel.ChannelConfig
import com.library.utils.CommonUtil
import com.library.utils.DeviceUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.sceneadsdk.adcore.core.SceneAdModuleService
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

object SensorDataUtil {
    /**
     * 注册全局公共属性
     */
    fun registerPublicProperties(context: Context) {
        val sensorsData = JSONObject()
        // A new SceneAdModuleService is created on every call only to read its SDK version name
        // and code.
        val sceneAdModuleService = SceneAdModuleService()
        try {
            sensorsData.put("platformType", "Android")
            sensorsData.put("b_channel", BaseConfig.PRODUCT_ID)
            sensorsData.put("s_channel", ChannelConfig.activityChannel)
            sensorsData.put("phone_id", DeviceUtil.getAndroidId(context))
            sensorsData.put("version_code", DeviceUtil.getVersionCode(context))

            sensorsData.put(
                "business_sdk_version_name", sceneAdModuleService.sdkVersionName
            )
            sensorsData.put(
                "business_sdk_version_code",
                sceneAdModuleService.sdkVersionCode
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Runs even if a put failed, so later events still carry the properties set before the
        // exception.
        SensorsDataAPI.sharedInstance().registerSuperProperties(sensorsData)
    }

    /**
     * 用户的属性
     */
    fun registerUserProperties() {
        Logger.e("SensorsDataAPI", "设置用户预置属性")
        val properties = JSONObject()
        try {
            properties.put("b_channel", BaseConfig.PRODUCT_ID)
            properties.put("s_channel", ChannelConfig.activityChannel)
            properties.put("app_model", DeviceUtil.getSystemModel())
            // The dollar sign is escaped, so the key is the literal $os_version and not a Kotlin
            // string template.
            properties.put("\$os_version", DeviceUtil.getSystemVersion())
            properties.put("rom_version", RomUtil.getVersion())
            properties.put("apk_channel", ChannelConfig.apkChannel)
            properties.put("apk_channel_name", ChannelConfig.apkChannelName)
            properties.put(
                "ab_user_type",
                CommonUtil.getABUserType(AppCore.context())
            )
            properties.put(
                "eight_user_type",
                CommonUtil.getEightUserType(AppCore.context())
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // 设置用户预置属性
        SensorsDataAPI.sharedInstance().profileSet(properties)
    }

    /**
     * 初始化神策无埋点功能
     */
    fun initAutoTrack() {
        try {
            // Only app start and screen view are turned on, and any exception the SDK throws here
            // is caught so the caller keeps going.
            val eventTypeList: MutableList<SensorsDataAPI.AutoTrackEventType> =
                ArrayList<SensorsDataAPI.AutoTrackEventType>()
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START) //$AppStart 事件
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN) //$AppViewScreen 事件
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the mutable map into a read-only map and wraps it in a JSONObject, so values must be
     * types JSONObject accepts, such as String, Int, Long or Boolean.
     */
    private fun track(eventId: String, map: MutableMap<String, Any>) {
        trackEvent(eventId, JSONObject(map.toMap()))
    }

    /**
     * Every reporter ends here: a null object sends the event with no custom properties, and any
     * other object is sent as its properties.
     */
    fun trackEvent(event: String, jsonObject: JSONObject?) {
        if (jsonObject == null) {
            SensorsDataAPI.sharedInstance().track(event)
        } else {
            SensorsDataAPI.sharedInstance().track(event, jsonObject)
        }
    }

    /**
     * 点击量触发上报
     */
    fun trackClicked(pageTitle: String, ckModule: String, contentId: String) {
        val properties = JSONObject()
        try {
            properties.put("cs_app_page_title", pageTitle)
            properties.put("cs_app_ck_module", ckModule)
            properties.put("cs_app_contentid", contentId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Sent under the constant's value AppClick.
        trackEvent(SensorsEventId.EVENT_APP_CLICK, properties)
    }

    /**
     * 弹窗触发率（点击）
     * [dialogPage] 弹窗所在页面名称
     * [dialogName] 弹窗名称
     */
    fun trackDialog(dialogPage: String, dialogName: Int) {
        val properties = JSONObject()
        try {
            properties.put("dialog_page", dialogPage)
            // dialogName is an Int, so it is stored as a JSON number.
            properties.put("cs_dialog_name", dialogName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        trackEvent("CSAppBuyProductDialog", properties)
    }

    /**
     * 弹窗点击上报
     */
    fun trackCSAppDialogClick(page: String, name: Int, module: String) {
        val properties = mutableMapOf<String, Any>()
        properties["dialog_page"] = page
        properties["cs_dialog_name"] = name
        properties["cs_ck_module"] = module
        // Uses the same event name as trackDialog but builds it from a map and adds cs_ck_module,
        // so no try block is needed.
        track("CSAppBuyProductDialog", properties)
    }

    /**
     * 分享事件
     */
    fun trackShareEvent(
        templateId: String,
        templateName: String, shareModule: Int, shareType: Int
    ) {
        val properties = JSONObject()
        try {
            properties.put("cs_app_template_id", templateId)
            properties.put("cs_app_template_name", templateName)
            properties.put("cs_share_module", shareModule)
            properties.put("cs_share_type", shareType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        trackEvent("CSShareClick", properties)
    }

    /**
     * 通知打开App量
     */
    fun trackNotificationClick() {
        // An empty object is passed rather than null, so the event goes through the track overload
        // that takes properties.
        trackEvent("NotificationClick", JSONObject())
    }

    /**
     * 极光推送页面
     */
    fun trackJPushPage(pageTitle: String?) {
        val properties = JSONObject()
        try {
            // On Android a null value removes the key instead of adding it, so a null pageTitle
            // sends the event without app_page_title.
            properties.put("app_page_title", pageTitle)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        trackEvent("JPushPageShown", properties)
    }

    /**
     * 广告事件
     */
    @JvmStatic
    fun trackCSAppSceneAdResult(
        type: Int,
        adName: String,
        adId: String,
        sceneaddId: String,
        adstatus: Int
    ) {
        // Passes adTimeOut false and adTime 0, so this short form always reports no timeout and
        // zero duration.
        trackCSAppSceneAdResult(type, adName, adId, sceneaddId, adstatus, false, 0)
    }

    /**
     *   广告事件
     *   type:	广告类型
     *   adName: 广告名称
     *   adId:	 广告id（不上报）
     *   sceneaddId: 广告位id
     *   adstatus: 广告状态
     *   adTimeOut: 是否超时
     *   adTime: 广告耗时
     */
    fun trackCSAppSceneAdResult(
        type: Int, adName: String, adId: String,
        sceneaddId: String, adstatus: Int, adTimeOut: Boolean, adTime: Long
    ) {
        val properties = mutableMapOf<String, Any>()
        properties["cs_app_ad_type"] = type
        // An empty adName leaves cs_app_ad_name out, so a call with adName "" sends five keys
        // instead of six.
        if (adName.isNotEmpty()) {
            properties["cs_app_ad_name"] = adName
        }
        properties["cs_app_sceneadd_id"] = sceneaddId
        properties["cs_app_adstatus"] = adstatus
        properties["cs_app_ad_timeout"] = adTimeOut
        properties["cs_app_ad_time"] = adTime
        track("CSAppSceneAdResult", properties)
    }

    /**
     * 新版广告事件
     */
    @JvmStatic
    fun trackCSAppExposure(
        name: String,
        turnType: Int,
        index: Int,
        turnAddress: String,
        address: Int,
        id: String
    ) {
        val properties = mutableMapOf<String, Any>()
        properties["cs_app_exposure_name"] =
            if (TextUtils.isEmpty(name)) "" else name
        // The exposure type is always banner, whatever the arguments.
        properties["cs_app_exposure_type"] = "banner"
        properties["cs_app_exposure_turn_type"] = turnType
        properties["cs_app_exposure_index"] = index
        properties["cs_app_exposure_turn_address"] =
            if (TextUtils.isEmpty(turnAddress)) "" else turnAddress
        properties["cs_app_exposure_address"] = address
        properties["cs_app_exposure_id"] =
            if (TextUtils.isEmpty(id)) "" else id
        track("CSAppExposure", properties)
    }

    /**
     * 新版广告点击事件
     */
    @JvmStatic
    fun trackCSAppExposureClick(
        name: String,
        turnType: Int,
        index: Int,
        turnAddress: String,
        address: Int,
        id: String
    ) {
        val properties = mutableMapOf<String, Any>()
        properties["cs_app_exposure_name"] = name
        properties["cs_app_exposure_type"] = "banner"
        properties["cs_app_exposure_turn_type"] = turnType
        properties["cs_app_exposure_index"] = index
        properties["cs_app_exposure_turn_address"] = turnAddress
        properties["cs_app_exposure_address"] = address
        track("CSAppExposureClick", properties)
    }

    /**
     * 来电页面事件上报
     * isMakeTheme: 是否设置为来电秀
     * isCloseCallShow: 是否关闭来电秀
     */
    @JvmStatic
    fun trackInCallEventPlus(
        isMakeTheme: Boolean,
        isCloseCallShow: Boolean,
        page: Int
    ) {
        var properties = JSONObject()
        try {

            properties.put("is_make_success", isMakeTheme)
            properties.put("is_close", isCloseCallShow)
            // The same page value fills both touch_call_page and show_call_page.
            properties.put("touch_call_page", page)
            properties.put("show_call_page", page)
            // trackEvent is inside the try, so unlike most reporters a failed put means nothing is
            // sent.
            trackEvent("CSAppUserCall", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 未接来电事件：1 展示，2 推送，3 点击（带点击类型）
     */
    @JvmStatic
    fun trackMissCallEvent(
        eventType: Int,
        clickType: Int
    ) {
        // Values other than 1, 2 or 3 report nothing. For example, eventType 3 with clickType 2
        // sends CSmissed_click with CSmissed_click_type 2, while types 1 and 2 ignore clickType.
        when (eventType) {
            1 ->
                trackEvent("CSmissedcall", null)
            2 ->
                trackEvent("CSmissedcall_push", null)
            3 ->
                try {
                    val properties = JSONObject()
                    properties.put("CSmissed_click_type", clickType)
                    trackEvent("CSmissed_click", properties)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
        }
    }

    /**
     * Thin aliases of trackEvent; this one sends the event with no properties.
     */
    fun statisticsData(eventType: String) {
        trackEvent(eventType, null)
    }

    fun statisticsData(eventType: String, jsonObject: JSONObject) {
        trackEvent(eventType, jsonObject)
    }

    /**
     * 角标点击上报
     */
    fun trackPushTouchup(
        pushId: String, pushTitle: String,
        pushContent: String, label: String, pushSource: Int
    ) {
        //推送点击时App的前后台状态，1：在前台，2：在后台
        val pushState: Int = if (MainApplication.app.isForeground()) 1 else 2
        // The event name here is the literal CSAppPushTouchup, and pushState is worked out when
        // the call is made.
        val properties = mutableMapOf<String, Any>()
        properties["app_push_id"] = pushId
        properties["app_push_title"] = pushTitle
        properties["app_push_content"] = pushContent
        properties["app_label"] = label
        properties["app_push_source"] = pushSource
        properties["app_push_state"] = pushState
        track("CSAppPushTouchup", properties)
    }

    /**
     * 通讯录唤醒
     */
    fun trackProviderLive() {
        val properties = JSONObject()
        try {
            // The stored counter is read with default 0, raised by one and written back before
            // reporting, so the first call stores and reports 1 and each later call one more.
            var provideTimes = MMKVUtil.getLong(
                "key_provider_keeplive_num",
                0
            )
            provideTimes++ //拉活次数
            MMKVUtil.putLong("key_provider_keeplive_num", provideTimes)

            Logger.i("providerKeepLive拉活次数：$provideTimes")
            properties.put("count", provideTimes)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        trackEvent("contactprovider_keeplive", properties)
    }

    /**
     * 获取神策的服务器地址
     */
    val sensorUrl: String
        get() = "http://sensors.analytics.example:8106/sa?project=demo_project"
}
