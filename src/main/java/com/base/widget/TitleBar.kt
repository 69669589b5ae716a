/*
 * A ConstraintLayout title bar that inflates a layout holding a background view, a StatusView
 * strip, left and right image buttons and texts, a title and a divider line. Construction reads
 * the TitleBar styled attributes once, recycles the array, and then passes each value through the
 * same public setters that callers use later. XML attributes and code calls therefore follow one
 * path. Background and alpha go to both the background view and the status strip, so the two look
 * like one surface. Most setters return this, so calls can be chained.
 */
package com.base.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.base.R
import com.base.util.DensityUtil

/**
 * 标题栏
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * findViewById gives null when the inflated layout has no such id, and every setter uses safe
     * calls or null checks, so a missing child is skipped.
     */
    private var titleViewBg: View? = null
    private var titleStateView: StatusView? = null
    private var titleIbLeft: ImageButton? = null
    private var titleTvTitle: TextView? = null
    private var titleTvLeft: TextView? = null
    private var titleTvRight: TextView? = null
    private var titleIbRight: ImageButton? = null
    private var titleViewLine: View? = null

    init {
        // With this bar as root and attached, inflate returns the bar itself, so the lookups below
        // search its new children.
        val view = inflate(getContext(), R.layout.ui_view_titlebar, this)
        titleViewBg = view.findViewById(R.id.title_view_bg)
        titleStateView = view.findViewById(R.id.title_state_view)
        titleIbLeft = view.findViewById(R.id.title_ib_left)
        titleTvTitle = view.findViewById(R.id.title_tv_title)
        titleTvLeft = view.findViewById(R.id.title_tv_left)
        titleTvRight = view.findViewById(R.id.title_tv_right)
        titleIbRight = view.findViewById(R.id.title_ib_right)
        titleViewLine = view.findViewById(R.id.title_view_line)
        // When attrs is null every read below returns its given default.
        val array = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar)

        val alpha = array.getFloat(R.styleable.TitleBar_titlebar_alpha, 1f)
        // -1 means no image was set; setLeftImage and setRightImage return early on it and keep
        // the layout's own image.
        val leftImg = array.getResourceId(R.styleable.TitleBar_leftImg, -1)
        val leftText = array.getString(R.styleable.TitleBar_leftText)
        // Defaults are turned into pixels here, and the text-size setters apply them with
        // COMPLEX_UNIT_PX, so they are not scaled a second time.
        val leftTextSize = array.getDimensionPixelSize(R.styleable.TitleBar_leftTextSize, DensityUtil.dp2pxInt(dpValue = 12f))
        val leftTextColor = array.getColor(R.styleable.TitleBar_leftTextColor, Color.BLACK)

        val rightText = array.getString(R.styleable.TitleBar_rightText)
        val rightTextColor = array.getColor(R.styleable.TitleBar_rightTextColor, Color.BLACK)
        val rightTextSize = array.getDimensionPixelSize(R.styleable.TitleBar_rightTextSize, DensityUtil.dp2pxInt(dpValue = 12f))
        val rightImg = array.getResourceId(R.styleable.TitleBar_rightImg, -1)

        val titleTextColor = array.getColor(R.styleable.TitleBar_titleTextColor, Color.BLACK)
        val titleTextSize = array.getDimensionPixelSize(R.styleable.TitleBar_titleTextSize, DensityUtil.dp2pxInt(dpValue = 16f))
        val titleText = array.getString(R.styleable.TitleBar_titleText)

        val titleBarBg = array.getDrawable(R.styleable.TitleBar_titleBarBg)
        // Every value is read before recycle, because the array must not be used after it.
        array.recycle()

        setTitleBackground(titleBarBg)
        // Only the background view and the status strip fade; the title, texts, buttons and line
        // keep full opacity.
        setTitleBarAlpha(alpha)
        setTitleText(titleText)
        setTitleTextColor(titleTextColor)
        setTitleTextSize(titleTextSize)
        setLeftImage(leftImg)
        setLeftText(leftText)
        setLeftTextColor(leftTextColor)
        setLeftTextSize(leftTextSize)
        setRightImage(rightImg)
        setRightText(rightText)
        setRightTextColor(rightTextColor)
        setRightTextSize(rightTextSize)
    }

    fun setTitleBarAlpha(alpha: Float) {
        titleViewBg?.alpha = alpha
        titleStateView?.alpha = alpha
    }

    /**
     * 背景
     */
    fun setTitleBackground(background: Drawable?) {
        // The status bar strip gets its own copy of the drawable, since a drawable has one size
        // and one callback.
        if (titleViewBg != null) titleViewBg!!.background = (background)
        // constantState may be null, and then the status strip shares the same instance as
        // titleViewBg.
        if (titleStateView != null) titleStateView!!.background = (background?.constantState?.newDrawable() ?: background)
    }

    /**
     * A plain colour needs no copied drawable, so each view gets its colour set directly.
     */
    fun setTitleBackgroundColor(@ColorInt color: Int) {
        if (titleViewBg != null) {
            titleViewBg!!.setBackgroundColor(color)
        }
        if (titleStateView != null) {
            titleStateView!!.setBackgroundColor(color)
        }
    }

    /**
     * 左图标
     */
    fun setLeftImage(@DrawableRes res: Int): TitleBar {
        // Same -1 check as the XML default, so a missing leftImg attribute leaves the button
        // unchanged.
        if (res == -1) return this
        titleIbLeft?.setImageResource(res)
        return this
    }

    /**
     * 左文字
     */
    fun setLeftText(text: String?): TitleBar {
        titleTvLeft?.setText(text)
        return this
    }

    fun setLeftTextColor(@ColorInt color: Int): TitleBar {
        titleTvLeft?.setTextColor(color)
        return this
    }

    /**
     * 左图标监听
     */
    fun setLeftImageClickListener(l: OnClickListener): TitleBar {
        titleIbLeft?.setOnClickListener(l)
        return this
    }

    /**
     * 左文字监听
     */
    fun setLeftTextClickListener(l: OnClickListener): TitleBar {
        titleTvLeft?.setOnClickListener(l)
        return this
    }

    /**
     * 左文字大小
     */
    fun setLeftTextSize(size: Int): TitleBar {
        // size is taken as pixels, not sp.
        titleTvLeft?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        return this
    }

    /**
     * 标题
     */
    fun setTitleText(text: String?, gravity: Int = Gravity.CENTER): TitleBar {
        titleTvTitle?.setText(text)
        titleTvTitle?.setGravity(gravity)
        return this
    }

    /**
     * 标题字体颜色
     */
    fun setTitleTextColor(@ColorInt color: Int): TitleBar {
        titleTvTitle?.setTextColor(color)
        return this
    }

    /**
     * 标题字体大小
     */
    fun setTitleTextSize(size: Int, isBold: Boolean = false): TitleBar {
        titleTvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        if (isBold) {
            titleTvTitle?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }
        return this
    }

    /**
     * 右图标
     */
    fun setRightImage(@DrawableRes res: Int): TitleBar {
        if (res == -1) return this
        titleIbRight?.setImageResource(res)
        return this
    }

    /**
     * 右文字
     */
    fun setRightText(text: String?): TitleBar {
        // The view is made visible even for null text, and init always calls this, so the right
        // text view is visible after construction.
        titleTvRight?.visibility = View.VISIBLE
        titleTvRight?.setText(text)
        return this
    }

    /**
     * 右文字颜色
     */
    fun setRightTextColor(@ColorInt color: Int): TitleBar {
        titleTvRight?.setTextColor(color)
        return this
    }

    /**
     * 右文字大小
     */
    fun setRightTextSize(size: Int): TitleBar {
        titleTvRight?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        return this
    }

    /**
     * 右图标监听
     */
    fun setRightImageClickListener(l: OnClickListener): TitleBar {
        titleIbRight?.setOnClickListener(l)
        return this
    }

    /**
     * 右文字监听
     */
    fun setRightTextClickListener(l: OnClickListener): TitleBar {
        titleTvRight?.setOnClickListener(l)
        return this
    }

    /**
     * 分割线
     */
    fun setViewLine(visibility: Int): TitleBar {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        titleViewLine?.visibility = visibility
        return this
    }

    companion object {
        private val DEFAULT_CORNER = -1
    }
}
