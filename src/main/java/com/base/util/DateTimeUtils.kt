package com.base.util

import com.blankj.utilcode.util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtils {
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    enum class FormatTimeType(val pattern: String) {
        HHmmss_en("HH:mm:ss"),
        yyyyMMddHHmmss_en("yyyy-MM-dd HH:mm:ss")
    }

    @JvmStatic
    fun getCurrentTimestamp(): Long = System.currentTimeMillis()

    /**
     * Whether the time falls on today's calendar date in the device's time zone.
     */
    @JvmStatic
    fun isToday(timeMillis: Long): Boolean = TimeUtils.isToday(timeMillis)

    @JvmStatic
    fun formatTime(timeMillis: Long, type: FormatTimeType): String =
        SimpleDateFormat(type.pattern, Locale.getDefault()).format(Date(timeMillis))

    /**
     * Whether more than 24 hours have passed since the first open; 0 (never recorded) counts as not yet.
     */
    @JvmStatic
    fun isFirstOpenOver24Hours(firstOpenTime: Long): Boolean =
        firstOpenTime > 0 && getCurrentTimestamp() - firstOpenTime > DAY_MILLIS
}
