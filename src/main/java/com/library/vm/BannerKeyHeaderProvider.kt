/*
 * Builds a JSON object from the common headers plus a keyList array holding only
 * idiom_need_banner_dialog, the same key BannerDialogConfigCollector reads.
 */
package com.library.vm

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.library.utils.CommonHeadUtil

internal object BannerKeyHeaderProvider : () -> JsonObject {
    override fun invoke(): JsonObject {
        val jsonObject = CommonHeadUtil.getAllHeader()
        val jsonArray = JsonArray()
        jsonArray.add("idiom_need_banner_dialog")
        jsonObject.add("keyList", jsonArray)
        return jsonObject
    }
}
