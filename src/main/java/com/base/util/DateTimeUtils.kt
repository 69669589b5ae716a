package com.base.util

import java.text.SimpleDateFormat
import java.util.Calendar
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
    fun isToday(timeMillis: Long): Boolean {
        val day = Calendar.getInstance().apply { timeInMillis = timeMillis }
        val today = Calendar.getInstance()
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }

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
