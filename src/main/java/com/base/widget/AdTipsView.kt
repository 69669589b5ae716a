/*
 * A FrameLayout that inflates layout_ad_tips into itself and shows a text, showing or hiding an
 * icon depending on that text.
 */
package com.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.base.R

class AdTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var tvContent: TextView? = null
    private var icon: ImageView? = null

    init {
        init()
    }

    private fun init() {
        // The layout is inflated without a parent and then added as this frame's child.
        @SuppressLint("InflateParams") val view = LayoutInflater.from(context).inflate(R.layout.layout_ad_tips, null)
        tvContent = view?.findViewById(R.id.tv_content)
        icon = view?.findViewById(R.id.iv_redpackage)
        this.addView(view)
    }

    fun setContent(content: String) {
        tvContent?.text = content
        // The icon is visible only when the content contains "红包"; otherwise it is GONE and takes
        // no space.
        icon?.visibility = if (content.contains("红包")) View.VISIBLE else View.GONE
    }
}
