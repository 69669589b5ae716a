/*
 * Turns a remote config map into the banner dialog switch: the map is serialized with Gson and
 * reparsed as a JSONObject, then the boolean under BaseConfig.PRODUCT_ID inside
 * idiom_need_banner_dialog is written to BannerDialogConfig.bEnable.
 */
package com.library.vm

import android.text.TextUtils

import com.google.gson.Gson
import com.library.bannerdialog.BannerDialogConfig
import com.library.channel.BaseConfig

import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONObject

class BannerDialogConfigCollector(private val viewModel: MainViewModel) : FlowCollector<Map<String, Any>> {
    override suspend fun emit(value: Map<String, Any>) {
        try {
            val stringContent = Gson().toJson(value)
            if (!TextUtils.isEmpty(stringContent)) {
                val jsonObject = JSONObject(stringContent)
                val bannerEnableJson =
                    jsonObject.optJSONObject("idiom_need_banner_dialog")
                // A missing inner object gives null and leaves bEnable untouched, while a missing
                // product key gives false.
                val enableValue = bannerEnableJson?.optBoolean(
                    BaseConfig.PRODUCT_ID, false
                )
                if (enableValue != null) {
                    BannerDialogConfig.bEnable = enableValue
                    if (BannerDialogConfig.enable()) {
                        // This collector only ever sets the flag to true; nothing here clears it.
                        viewModel.isBannerDialogEnabled.set(true)
                    }
                }
            }
        } catch (ex: Exception) {
            // Any parse or serialization error is printed and dropped, so the flow keeps running.
            ex.printStackTrace()
        }
    }
}
