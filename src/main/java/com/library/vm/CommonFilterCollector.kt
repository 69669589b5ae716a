/*
 * Applies the ad-shield and store-audit result to ChannelConfig and sets needGoHome to true in
 * both branches. A non-null bean copies advertShield and storeCheckHide into ChannelConfig, and a
 * null bean sets both flags to true. A launcher_advertShield_response event goes to SensorDataUtil
 * only for a non-null bean on API 26 or higher when the user is not a nature user.
 */
package com.library.vm

import android.os.Build

import com.library.channel.ChannelConfig
import com.library.data.model.CommonFilterResponse
import com.library.track.SensorDataUtil

import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONException
import org.json.JSONObject

class CommonFilterCollector(private val viewModel: MainViewModel) : FlowCollector<CommonFilterResponse.Bean?> {
    override suspend fun emit(value: CommonFilterResponse.Bean?) {
        value?.let {
            ChannelConfig.isAdvertShield = value.advertShield
            ChannelConfig.isMarketAudit = value.storeCheckHide
            viewModel.needGoHome.set(true)

            // Because let is inline, this return leaves emit, but only after the flags and
            // needGoHome are set, so skipping the report never skips them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ChannelConfig.isNatureUser) return
            // 神策上报屏蔽广告接口成功
            val properties = JSONObject()
            try {
                properties.put("success", true)
                properties.put("storeCheckHide", value.storeCheckHide)
                properties.put("advertShield", value.advertShield)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            SensorDataUtil.statisticsData("launcher_advertShield_response", properties)
        } ?: let {
            // 未返回数据时
            ChannelConfig.isAdvertShield = true
            ChannelConfig.isMarketAudit = true
            viewModel.needGoHome.set(true)
        }
    }
}
