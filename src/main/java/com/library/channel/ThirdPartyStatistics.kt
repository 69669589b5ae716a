/*
 * Receives ad events reported by the ad SDK and forwards them to analytics. For shown ads it also
 * keeps per-placement show counters in an MMKV instance named after the package, sends an enriched
 * ecpm_nc event and, depending on the stored first-open time, uploads the eCPM through
 * GameRepository on an IO coroutine. Clicks are only forwarded; other event names are ignored.
 */
package com.library.channel

import android.content.Context
import android.text.TextUtils
import com.base.AppCore
import com.base.util.DateTimeUtils
import com.library.MainApplication
import com.library.data.repository.GameRepository
import com.library.track.SensorDataUtil
import com.library.utils.CommonHeadUtil
import com.tencent.mmkv.MMKV
import com.obraren.sceneadsdk.base.common.statistics.IThirdPartyStatistics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 统计回调
 */
class ThirdPartyStatistics : IThirdPartyStatistics {
    private val gameRepository: GameRepository by lazy { GameRepository() }
    override fun execUpload(
        context: Context,
        eventName: String,
        jsonObject: JSONObject,
    ) {
        if (eventName == "ad_show") {
            SensorDataUtil.trackEvent("scene_ad_show", jsonObject)
            // The raw show event is already tracked before this point, so a missing store only
            // skips the counters, the ecpm_nc event and the upload.
            val mmkv = MMKV.mmkvWithID(AppCore.context().packageName)
            if (mmkv == null) {
                return
            }
            val eventParams = JSONObject()
            val ecpmPosition = jsonObject.opt("adPlacement")
            val eFirst = "ecpm_first_$ecpmPosition"
            val eCount = "ecpm_count_$ecpmPosition"
            // Counters are keyed per placement. Example: on the third show for placement X, first
            // reads false and the stored count 2 becomes 3, so is_first_show is false and
            // number_of_time_nc is 3.
            val first = mmkv.getBoolean(eFirst, true)
            mmkv.putBoolean(eFirst, false)
            val count = mmkv.getInt(eCount, 0) + 1
            mmkv.putInt(eCount, count)
            val ecpmType = getAdTypeName(jsonObject.optInt("ad_source_type"))
            eventParams.put("ecpm_position_nc", ecpmPosition)
            eventParams.put("ecpm_type_nc", ecpmType)
            eventParams.put("ecpm_number_nc", jsonObject.optDouble("ad_ecpm_number"))
            eventParams.put("is_first_show", first)
            eventParams.put(
                "number_of_time_nc",
                count,
            )
            // Only type 5 ads get ad_place, its value chosen by
            // MainApplication.app.isJustShowStart().
            if (TextUtils.equals(ecpmType, "开屏")) {
                eventParams.put(
                    "ad_place",
                    if (MainApplication.app.isJustShowStart()) {
                        "后台切前台展示开屏"
                    } else {
                        "启动展示开屏"
                    },
                )
            }
            SensorDataUtil.trackEvent("ecpm_nc", eventParams)
            // A missing firstOpenAppTime is passed as 0; the upload runs only when this check
            // returns false.
            val isFirstOpenOver24Hour = DateTimeUtils.isFirstOpenOver24Hours(mmkv.getLong("firstOpenAppTime", 0))
            if (!isFirstOpenOver24Hour) {
                // 上报广告ecpm
                try {
                    val ecpm = jsonObject.optDouble("ad_ecpm_number")
                    val adType = jsonObject.optInt("ad_source_type")
                    val headerJson = CommonHeadUtil.getAllHeader()
                    headerJson.addProperty("type", adType)
                    headerJson.addProperty("ecpm", ecpm)
                    // The upload runs on a new IO scope not tied to any lifecycle; collect just
                    // drains the flow and discards its values.
                    CoroutineScope(Dispatchers.IO).launch {
                        gameRepository.postUploadAllAdEcpm(headerJson).collect()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (eventName == "ad_click") {
            SensorDataUtil.trackEvent("scene_ad_click", jsonObject)
        }
    }

    /**
     * Maps ad_source_type codes to the labels sent as ecpm_type_nc; an unknown code becomes an
     * empty string.
     */
    private fun getAdTypeName(adType: Int): String =
        when (adType) {
            1 -> {
                "激励视频"
            }

            2 -> {
                "全屏视频"
            }

            3 -> {
                "信息流"
            }

            4 -> {
                "插屏"
            }

            5 -> {
                "开屏"
            }

            0 -> {
                "other"
            }

            -1 -> {
                "ERROR"
            }

            6 -> {
                "banner"
            }

            else -> {
                ""
            }
        }
}
