/*
 * Splits users into groups from the last character of the Android id. One split is A/B by
 * character-code parity; the other is eight-way, by the character's hex-like value modulo 8. Each
 * result is cached after the first successful computation.
 */
package com.library.utils

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils

object CommonUtil {

    private var userType = ""
    private var eightUserType = -1

    fun getABUserType(context: Context): String {
        if (!TextUtils.isEmpty(userType)) {
            return userType
        }
        try {
            val androidId = DeviceUtil.getAndroidId(context)
            if (!TextUtils.isEmpty(androidId)) {
                // Two characters are kept, but only the final one decides: an id ending in "7" has
                // code 55, which is odd, so the user is "A".
                val subId = androidId.substring(Math.max(androidId.length - 2, 0))
                val ids = subId.toCharArray()
                val type = ids[ids.size - 1].code % 2

                userType = if (type != 0) "A" else "B"
                return userType
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An empty id or an exception yields "A" without caching, so the next call tries again.
        return "A"
    }

    fun getEightUserType(context: Context): Int {
        if (eightUserType != -1) {
            return eightUserType
        }
        try {
            val androidId = DeviceUtil.getAndroidId(context)
            if (!TextUtils.isEmpty(androidId)) {
                val subChar = androidId[androidId.length - 1]
                eightUserType = getGroup(subChar)
                return eightUserType
            }
        } catch (e: Exception) {
            LogUtils.e("8组用户分群解析错误")
        }

        return 0
    }

    private fun getGroup(subChar: Char): Int {
        var group = 0
        if (subChar in '0'..'9') {
            // Letters count from 10 like hex digits in either case, so 'f' gives (5+10)%8 = 7; any
            // other character gives 0.
            group = (subChar.code - '0'.code) % 8
        } else if (subChar in 'a'..'z') {
            group = (subChar.code - 'a'.code + 10) % 8
        } else if (subChar in 'A'..'Z') {
            group = (subChar.code - 'A'.code + 10) % 8
        }
        return group
    }


}
