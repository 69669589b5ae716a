/*
 * A view that draws nothing and exists only to take up space: its height is the device status bar
 * height, so a layout can keep that strip clear at the top. The height is looked up once, when the
 * view is built, through the companion's getStatusHeight. onMeasure then reports that height
 * whatever the parent offers.
 */
package com.base.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.base.AppCore

class StatusView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) : View(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Worked out once at construction; no shown code recomputes it.
     */
    private var mStatusHeight: Int = getStatusHeight(getContext())

    companion object {
        /**
         * 手机顶部的状态栏高度
         */
        fun getStatusHeight(context: Context): Int {
            // Stays -1 when the lookup throws or the resource id is not positive.
            var statusHeight: Int = -1
            try {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    // 通过反射读取系统内部 dimen 资源
                    val clazz = Class.forName("com.android.internal.R\$dimen")
                    val `object` = clazz.newInstance()
                    val resourceId = Integer.parseInt(clazz.getField("status_bar_height").get(`object`).toString())
                    statusHeight = context.resources.getDimensionPixelSize(resourceId)
                } else {
                    val resourceId: Int = context.getResources().getIdentifier("status_bar_height", "dimen", "android")
                    if (resourceId > 0) {
                        statusHeight = AppCore.context().getResources().getDimensionPixelSize(resourceId)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return statusHeight
        }
    }

    /**
     * Width is the spec's size in any mode, and heightMeasureSpec is ignored in favour of the
     * stored status bar height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mStatusHeight)
    }
}
