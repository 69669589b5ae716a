package com.library.utils

import java.util.Locale

object DateTimeUtils {
    /**
     * The remaining time as HH:mm:ss, e.g. 3723000 ms gives "01:02:03".
     */
    fun countDownTime(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
