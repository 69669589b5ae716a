package com.base.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object ActivityUtils {
    /**
     * Starts an activity while the app is in the background: through a PendingIntent, which some ROMs let through
     * where a plain start is blocked, else a plain start.
     */
    @JvmStatic
    fun startActivityBackstage(context: Context, intent: Intent) {
        try {
            PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE).send()
        } catch (e: PendingIntent.CanceledException) {
            context.startActivity(intent)
        }
    }
}
