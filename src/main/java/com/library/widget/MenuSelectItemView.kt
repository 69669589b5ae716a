/*
 * Builds a one-row menu entry entirely in code: a single-line title at the start of a FrameLayout
 * and a check image at its end. The selection state lives in a boolean field and is mirrored into
 * the check image by setMenuSelected. init sets no image, so the check area stays empty until
 * setMenuSelected is first called. The title's text and color come from resource ids.
 */
package com.library.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.base.util.DensityUtil
import com.base.util.ResourceUtil
import com.library.R

class MenuSelectItemView : FrameLayout {

    private val mTvMenuTitle: TextView
    private val mBtnCheck: ImageView
    private var mIsSelected = false

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Both children are created before init() runs, because these vals must be assigned in the
        // constructor and init() attaches them.
        mTvMenuTitle = TextView(context)
        mBtnCheck = ImageView(context)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    private fun init() {
        setBackgroundResource(R.drawable.bg_round_while_15_radius)
        // Only left padding is set, so the check image, pinned to END, sits flush against the
        // right edge.
        setPadding(DensityUtil.dp2pxInt(dpValue = 12F), 0, 0, 0)
        mTvMenuTitle.textSize = 15F
        mTvMenuTitle.setTextColor(Color.parseColor("#FF000000"))
        val params1 = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params1.gravity = Gravity.CENTER_VERTICAL
        mTvMenuTitle.maxLines =1
        mTvMenuTitle.layoutParams = params1
        addView(mTvMenuTitle)

        // A fixed 43 x 20 dp box for the check image, converted to pixels for the screen density.
        val params2 = LayoutParams(DensityUtil.dp2pxInt(dpValue = 43F), DensityUtil.dp2pxInt(dpValue = 20F))
        params2.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        addView(mBtnCheck, params2)
    }

    /**
     * Takes a color resource id, resolved through ResourceUtil.getColor, not a packed color value.
     */
    fun setMenuTextColor(@ColorRes colorId: Int){
        mTvMenuTitle.setTextColor(ResourceUtil.getColor(colorId))
    }
    fun setMenuTitle(@StringRes resId: Int) {
        mTvMenuTitle.setText(resId)
    }

    /**
     * The flag and the image always change together here, and isMenuSelected reads only the flag.
     */
    fun setMenuSelected(isSelected: Boolean) {
        mIsSelected = isSelected
        mBtnCheck.setImageResource(
            if (isSelected) {
                R.drawable.btn_yinxiao_on
            } else {
                R.drawable.btn_yinxiao_off
            }
        )
    }

    fun isMenuSelected(): Boolean {
        return mIsSelected
    }

    /**
     * If a caller changes this view's image directly, mIsSelected does not change.
     */
    fun getCheckView():ImageView{
        return mBtnCheck
    }

}
