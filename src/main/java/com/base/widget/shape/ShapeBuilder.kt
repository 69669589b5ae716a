/*
 * Collects shape, corner, stroke, gradient, background and text colours through chained setters.
 * Each setter only stores a field and returns the builder, so calls may come in any order.
 * builder() reads all fields at call time and makes four GradientDrawables, one each for normal,
 * pressed, checked and disabled. It adds them to a StateListDrawable, sets that as the view's
 * background and returns it. For a TextView it also replaces the text colours with a matching
 * ColorStateList. Throughout, a value of 0 means unset and falls back to a default, so a fully
 * transparent colour of 0 cannot be requested explicitly.
 */
package com.base.widget.shape

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Px

/**
 * <pre>
 *     desc  : Shape构建者模式
 * </pre>
 */
class ShapeBuilder(private val view: View) {
    /**
     * Holds a GradientDrawable shape constant, applied to all four state drawables.
     */
    private var mShapeType = GradientDrawable.RECTANGLE
    /**
     * With a width of 0, setStroke draws no border, whatever stroke colours are set.
     */
    private var mStrokeWidth = 0
    private var mStrokeDashGap = 0
    private var mStrokeDashWidth = 0
    private var mStrokeColorNormal = 0
    private var mStrokeColorPressed = 0
    private var mStrokeColorUnable = 0
    private var mStrokeColorChecked = 0
    private var mTextColorNormal = 0
    private var mTextColorPressed = 0
    private var mTextColorUnable = 0
    private var mTextColorChecked = 0
    private var mBackgroundNormal = 0
    private var mBackgroundPressed = 0
    private var mBackgroundUnable = 0
    private var mBackgroundChecked = 0
    /**
     * A non-zero mRadius overrides the four per-corner radii below.
     */
    private var mRadius = 0
    private var mTLeft = 0
    private var mTRight = 0
    private var mBRight = 0
    private var mBLeft = 0
    /**
     * Top-to-bottom gradient pair. It is used only when both start and end are non-zero, and it
     * wins over the left-to-right pair.
     */
    private var mGradientTbStart = 0
    private var mGradientTbEnd = 0
    private var mGradientTbStartPressed = 0
    private var mGradientTbEndPressed = 0
    private var mGradientTbStartUnable = 0
    private var mGradientTbEndUnable = 0
    private var mGradientTbStartChecked = 0
    private var mGradientTbEndChecked = 0
    /**
     * Left-to-right gradient pair. It is used only when both start and end are non-zero and the
     * top-to-bottom pair is not.
     */
    private var mGradientLrStart = 0
    private var mGradientLrEnd = 0
    private var mGradientLrStartPressed = 0
    private var mGradientLrEndPressed = 0
    private var mGradientLrStartUnable = 0
    private var mGradientLrEndUnable = 0
    private var mGradientLrStartChecked = 0
    private var mGradientLrEndChecked = 0

    fun shapeType(type: Int): ShapeBuilder {
        mShapeType = type
        return this
    }

    fun shapeBackgroundNormal(@ColorInt color: Int): ShapeBuilder {
        mBackgroundNormal = color
        return this
    }

    fun shapeBackgroundPressed(@ColorInt color: Int): ShapeBuilder {
        mBackgroundPressed = color
        return this
    }

    fun shapeBackgroundUnable(@ColorInt color: Int): ShapeBuilder {
        mBackgroundUnable = color
        return this
    }

    fun shapeBackgroundChecked(@ColorInt color: Int): ShapeBuilder {
        mBackgroundChecked = color
        return this
    }

    fun shapeTextColorNormal(@ColorInt color: Int): ShapeBuilder {
        mTextColorNormal = color
        return this
    }

    fun shapeTextColorPressed(@ColorInt color: Int): ShapeBuilder {
        mTextColorPressed = color
        return this
    }

    fun shapeTextColorUnable(@ColorInt color: Int): ShapeBuilder {
        mTextColorUnable = color
        return this
    }

    fun shapeTextColorChecked(@ColorInt color: Int): ShapeBuilder {
        mTextColorChecked = color
        return this
    }

    /**
     * For example, shapeRadius(8) rounds every corner by 8px and ignores any shapeTopLeftRadius
     * value.
     */
    fun shapeRadius(@Px px: Int): ShapeBuilder {
        mRadius = px
        return this
    }

    fun shapeTopLeftRadius(@Px px: Int): ShapeBuilder {
        mTLeft = px
        return this
    }

    fun shapeTopRightRadius(@Px px: Int): ShapeBuilder {
        mTRight = px
        return this
    }

    fun shapeBottomRightRadius(@Px px: Int): ShapeBuilder {
        mBRight = px
        return this
    }

    fun shapeBottomLeftRadius(@Px px: Int): ShapeBuilder {
        mBLeft = px
        return this
    }

    fun shapeStrokeWidth(@Px px: Int): ShapeBuilder {
        mStrokeWidth = px
        return this
    }

    /**
     * Only has an effect together with a non-zero dash width.
     */
    fun shapeStrokeDashGap(@Px px: Int): ShapeBuilder {
        mStrokeDashGap = px
        return this
    }

    fun shapeStrokeDashWidth(@Px px: Int): ShapeBuilder {
        mStrokeDashWidth = px
        return this
    }

    fun shapeStrokeColorNormal(@ColorInt color: Int): ShapeBuilder {
        mStrokeColorNormal = color
        return this
    }

    fun shapeStrokeColorPressed(@ColorInt color: Int): ShapeBuilder {
        mStrokeColorPressed = color
        return this
    }

    fun shapeStrokeColorUnable(@ColorInt color: Int): ShapeBuilder {
        mStrokeColorUnable = color
        return this
    }

    fun shapeStrokeColorChecked(@ColorInt color: Int): ShapeBuilder {
        mStrokeColorChecked = color
        return this
    }

    fun shapeGradientTbStart(@ColorInt color: Int): ShapeBuilder {
        mGradientTbStart = color
        return this
    }

    fun shapeGradientTbEnd(@ColorInt color: Int): ShapeBuilder {
        mGradientTbEnd = color
        return this
    }

    fun shapeGradientTbStartPressed(@ColorInt color: Int): ShapeBuilder {
        mGradientTbStartPressed = color
        return this
    }

    fun shapeGradientTbEndPressed(@ColorInt color: Int): ShapeBuilder {
        mGradientTbEndPressed = color
        return this
    }

    fun shapeGradientTbStartUnable(@ColorInt color: Int): ShapeBuilder {
        mGradientTbStartUnable = color
        return this
    }

    fun shapeGradientTbEndUnable(@ColorInt color: Int): ShapeBuilder {
        mGradientTbEndUnable = color
        return this
    }

    fun shapeGradientTbStartChecked(@ColorInt color: Int): ShapeBuilder {
        mGradientTbStartChecked = color
        return this
    }

    fun shapeGradientTbEndChecked(@ColorInt color: Int): ShapeBuilder {
        mGradientTbEndChecked = color
        return this
    }

    fun shapeGradientLrStart(@ColorInt color: Int): ShapeBuilder {
        mGradientLrStart = color
        return this
    }

    fun shapeGradientLrEnd(@ColorInt color: Int): ShapeBuilder {
        mGradientLrEnd = color
        return this
    }

    fun shapeGradientLrStartPressed(@ColorInt color: Int): ShapeBuilder {
        mGradientLrStartPressed = color
        return this
    }

    fun shapeGradientLrEndPressed(@ColorInt color: Int): ShapeBuilder {
        mGradientLrEndPressed = color
        return this
    }

    fun shapeGradientLrStartUnable(@ColorInt color: Int): ShapeBuilder {
        mGradientLrStartUnable = color
        return this
    }

    fun shapeGradientLrEndUnable(@ColorInt color: Int): ShapeBuilder {
        mGradientLrEndUnable = color
        return this
    }

    fun shapeGradientLrStartChecked(@ColorInt color: Int): ShapeBuilder {
        mGradientLrStartChecked = color
        return this
    }

    fun shapeGradientLrEndChecked(@ColorInt color: Int): ShapeBuilder {
        mGradientLrEndChecked = color
        return this
    }

    /**
     * 创建的Drawable所有的ColorStateList顺序均为如下顺序:
     * 1. 按下时 state_pressed
     * 2. 选中时 state_checked
     * 3. 启用时 state_enabled
     * 4. 禁用时 -state_enabled
     * 5. 默认 空
     *
     * 3和5的效果一致，故而使用一致的效果，当未定义对应xml属性时则使用view自身的状态及样式进行填充
     */
    fun builder(): StateListDrawable {
        // StateListDrawable picks the first row that matches the view's state. So the order below
        // sets priority: pressed, then checked, then enabled, then disabled, then the empty
        // default.
        val states = arrayOfNulls<IntArray>(5)

        states[0] = intArrayOf(android.R.attr.state_pressed)
        states[1] = intArrayOf(android.R.attr.state_checked)
        states[2] = intArrayOf(android.R.attr.state_enabled)
        states[3] = intArrayOf(-android.R.attr.state_enabled)
        // An empty state set matches any state, so this row is the catch-all.
        states[4] = intArrayOf()

        val viewBackground = view.background
        val stateListDrawable = StateListDrawable()

        var gdPressed: GradientDrawable
        var gdChecked: GradientDrawable
        var gdEnableUnable: GradientDrawable
        var gd = GradientDrawable()

        gd.shape = mShapeType
        gdPressed = GradientDrawable()
        gdPressed.shape = mShapeType
        gdChecked = GradientDrawable()
        gdChecked.shape = mShapeType
        gdEnableUnable = GradientDrawable()
        gdEnableUnable.shape = mShapeType

        // Example: a view with a red ColorDrawable background and no shapeBackgroundNormal call
        // gets red as its normal colour. Any other background type, or none, gives transparent.
        val normalColor = if (mBackgroundNormal != 0) mBackgroundNormal
        else if (viewBackground is ColorDrawable) viewBackground.color else Color.TRANSPARENT
        val unableColor = if (mBackgroundUnable != 0) mBackgroundUnable else normalColor
        // This falls back to transparent, not normal. The pressed state is only added when
        // mBackgroundPressed or a pressed gradient is set, and a gradient does not use this
        // colour, so the fallback is never drawn.
        val pressedColor = if (mBackgroundPressed != 0) mBackgroundPressed else Color.TRANSPARENT
        val checkedColor = if (mBackgroundChecked != 0) mBackgroundChecked else normalColor

        // CheckBox is itself a TextView, so the cast holds for both checks.
        if (view is TextView || view is CheckBox) {
            val mTextView = view as TextView
            val textColors = mTextView.textColors

            textColors.getColorForState(states[2], mTextView.currentTextColor)
            textColors.getColorForState(states[0], mTextView.currentTextColor)
            // Takes the colour the existing text ColorStateList gives for the empty state set, or
            // the current text colour if that list has no match.
            var normalTextColor = textColors.getColorForState(states[4], mTextView.currentTextColor)
            textColors.getColorForState(states[1], mTextView.currentTextColor)
            if (mTextColorNormal != 0) {
                normalTextColor = mTextColorNormal
            }
            val unableTextColor = if (mTextColorUnable != 0) mTextColorUnable else normalTextColor
            val pressedTextColor = if (mTextColorPressed != 0) mTextColorPressed else normalTextColor
            val checkedTextColor = if (mTextColorChecked != 0) mTextColorChecked else normalTextColor
            // The order must match the rows of states: pressed, checked, enabled,
            // disabled, default.
            val textColor = intArrayOf(pressedTextColor, checkedTextColor, normalTextColor, unableTextColor, normalTextColor)

            // ColorStateList pairs each row of states with the colour at the same index, so both
            // arrays have five entries.
            val colorTvStateList = ColorStateList(states, textColor)
            mTextView.setTextColor(colorTvStateList)
        }

        // Top-to-bottom wins when both gradients are set. Each direction needs both start and end
        // non-zero. An unset per-state gradient colour falls back to the normal one.
        if (mGradientTbStart != 0 && mGradientTbEnd != 0) {
            val tbGradientNormal = intArrayOf(mGradientTbStart, mGradientTbEnd)
            gd = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, tbGradientNormal)
            val tbGradientPressed = intArrayOf(mGradientTbStartPressed.orIfUnset(mGradientTbStart), mGradientTbEndPressed.orIfUnset(mGradientTbEnd))
            gdPressed = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, tbGradientPressed)
            val tbGradientUnable = intArrayOf(mGradientTbStartUnable.orIfUnset(mGradientTbStart), mGradientTbEndUnable.orIfUnset(mGradientTbEnd))
            gdEnableUnable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, tbGradientUnable)
            val tbGradientChecked = intArrayOf(mGradientTbStartChecked.orIfUnset(mGradientTbStart), mGradientTbEndChecked.orIfUnset(mGradientTbEnd))
            gdChecked = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, tbGradientChecked)
        } else if (mGradientLrStart != 0 && mGradientLrEnd != 0) {
            val lrGradientNormal = intArrayOf(mGradientLrStart, mGradientLrEnd)
            gd = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, lrGradientNormal)
            val lrGradientPressed = intArrayOf(mGradientLrStartPressed.orIfUnset(mGradientLrStart), mGradientLrEndPressed.orIfUnset(mGradientLrEnd))
            gdPressed = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, lrGradientPressed)
            val lrGradientUnable = intArrayOf(mGradientLrStartUnable.orIfUnset(mGradientLrStart), mGradientLrEndUnable.orIfUnset(mGradientLrEnd))
            gdEnableUnable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, lrGradientUnable)
            val lrGradientChecked = intArrayOf(mGradientLrStartChecked.orIfUnset(mGradientLrStart), mGradientLrEndChecked.orIfUnset(mGradientLrEnd))
            gdChecked = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, lrGradientChecked)
        } else {
            // Solid fills are used only when neither gradient pair is complete.
            gd.setColor(normalColor)
            gdPressed.setColor(pressedColor)
            gdEnableUnable.setColor(unableColor)
            gdChecked.setColor(checkedColor)
        }
        // The gradient drawables above are new, so the shape is set again.
        gd.shape = mShapeType
        gdPressed.shape = mShapeType
        gdEnableUnable.shape = mShapeType
        gdChecked.shape = mShapeType

        if (mRadius != 0) {
            gd.cornerRadius = mRadius.toFloat()
            gdPressed.cornerRadius = mRadius.toFloat()
            gdEnableUnable.cornerRadius = mRadius.toFloat()
            gdChecked.cornerRadius = mRadius.toFloat()
        } else {
            // The array holds x and y radius pairs for top-left, top-right, bottom-right and
            // bottom-left. For example, mTLeft = 12 with the others at 0 rounds only the top-left
            // corner.
            val radii = floatArrayOf(mTLeft.toFloat(), mTLeft.toFloat(), mTRight.toFloat(), mTRight.toFloat(), mBRight.toFloat(), mBRight.toFloat(), mBLeft.toFloat(), mBLeft.toFloat())
            gd.setCornerRadii(radii)
            gdPressed.setCornerRadii(radii)
            gdEnableUnable.setCornerRadii(radii)
            gdChecked.setCornerRadii(radii)
        }

        // A stroke width of 0 draws no border. A dash width of 0 draws a solid line. An unset
        // per-state stroke colour falls back to the normal one.
        gd.setStroke(mStrokeWidth, mStrokeColorNormal, mStrokeDashWidth.toFloat(), mStrokeDashGap.toFloat())
        gdPressed.setStroke(mStrokeWidth, mStrokeColorPressed.orIfUnset(mStrokeColorNormal), mStrokeDashWidth.toFloat(), mStrokeDashGap.toFloat())
        gdEnableUnable.setStroke(mStrokeWidth, mStrokeColorUnable.orIfUnset(mStrokeColorNormal), mStrokeDashWidth.toFloat(), mStrokeDashGap.toFloat())
        gdChecked.setStroke(mStrokeWidth, mStrokeColorChecked.orIfUnset(mStrokeColorNormal), mStrokeDashWidth.toFloat(), mStrokeDashGap.toFloat())

        // 添加对应的状态
        if (mBackgroundPressed != 0 || (mGradientTbStartPressed != 0 && mGradientTbEndPressed != 0)
            || (mGradientLrStartPressed != 0 && mGradientLrEndPressed != 0)) stateListDrawable.addState(states[0], gdPressed)
        // A view that is both checked and disabled matches this row before the disabled one, so it
        // shows gdChecked. Without checked settings gdChecked copies the normal values.
        stateListDrawable.addState(states[1], gdChecked)
        stateListDrawable.addState(states[2], gd)
        stateListDrawable.addState(states[3], gdEnableUnable)
        // The default row reuses the normal drawable, like the enabled row.
        stateListDrawable.addState(states[4], gd)

        // Replaces any background set earlier, including the one from XML.
        view.background = stateListDrawable

        return stateListDrawable
    }

    /** An unset (0) per-state colour falls back to the normal one. */
    private fun Int.orIfUnset(normal: Int) = if (this != 0) this else normal
}
