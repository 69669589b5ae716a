/*
 * Resolves a color resource to its ARGB value using AppCore's context.
 */
package com.base.util

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.base.AppCore

object ResourceUtil {
    @JvmStatic
    fun getColor(@ColorRes colorId: Int): Int = ContextCompat.getColor(AppCore.context(), colorId)
}
