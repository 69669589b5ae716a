/*
 * Converts dp to px at system density, rounded: 10 dp at density 2.75 gives 28.
 */
package com.base.util

import android.content.res.Resources

object DensityUtil {
    @JvmStatic
    fun dp2pxInt(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
