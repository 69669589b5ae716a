/*
 * Converts dp to px at the context's density, rounded (3 dp at density 1.5 gives 5), and gives the
 * screen width in pixels.
 */
package com.base.util

import android.content.Context

object DisplayUtil {
    @JvmStatic
    fun dp2px(context: Context, dpValue: Int): Int = (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
