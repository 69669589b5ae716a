/*
 * getDrawable reads a shape view's styled attributes once, feeds each value to a ShapeBuilder tied
 * to that view, and returns what the builder makes. Colors and sizes are kept as pairs of an
 * attribute index and a builder setter, so adding an attribute means adding one pair to the right
 * list. The TypedArray is recycled after the last read; by then every value has been copied out as
 * an Int.
 */
package com.base.widget.shape

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.base.R

/**
 * Builds a shape view's background from its XML attributes. Every Shape* styleable lists the same attributes, so
 * the ShapeView indexes serve them all.
 */
object ShapeFactory {

    fun getDrawable(context: Context, attrs: AttributeSet?, styleable: IntArray, view: View): Drawable? {
        // attrs may be null for a view built in code; every read below then gets its default.
        val a = context.obtainStyledAttributes(attrs, styleable)
        // RECTANGLE is used when shape_type is not set.
        val builder = ShapeBuilder(view).shapeType(a.getInt(R.styleable.ShapeView_shape_type, GradientDrawable.RECTANGLE))
        // Each pair binds an attribute index to a setter on this same builder; each setter returns
        // ShapeBuilder, which matches the (Int) -> ShapeBuilder type.
        val colors = listOf<Pair<Int, (Int) -> ShapeBuilder>>(
            R.styleable.ShapeView_shape_backgroundNormal to builder::shapeBackgroundNormal,
            R.styleable.ShapeView_shape_backgroundPressed to builder::shapeBackgroundPressed,
            R.styleable.ShapeView_shape_backgroundUnable to builder::shapeBackgroundUnable,
            R.styleable.ShapeView_shape_backgroundChecked to builder::shapeBackgroundChecked,
            R.styleable.ShapeView_shape_textColorNormal to builder::shapeTextColorNormal,
            R.styleable.ShapeView_shape_textColorPressed to builder::shapeTextColorPressed,
            R.styleable.ShapeView_shape_textColorUnable to builder::shapeTextColorUnable,
            R.styleable.ShapeView_shape_textColorChecked to builder::shapeTextColorChecked,
            R.styleable.ShapeView_shape_strokeColorNormal to builder::shapeStrokeColorNormal,
            R.styleable.ShapeView_shape_strokeColorPressed to builder::shapeStrokeColorPressed,
            R.styleable.ShapeView_shape_strokeColorUnable to builder::shapeStrokeColorUnable,
            R.styleable.ShapeView_shape_strokeColorChecked to builder::shapeStrokeColorChecked,
            R.styleable.ShapeView_shape_gradientTbStart to builder::shapeGradientTbStart,
            R.styleable.ShapeView_shape_gradientTbEnd to builder::shapeGradientTbEnd,
            R.styleable.ShapeView_shape_gradientLrStart to builder::shapeGradientLrStart,
            R.styleable.ShapeView_shape_gradientLrEnd to builder::shapeGradientLrEnd
        )
        val sizes = listOf<Pair<Int, (Int) -> ShapeBuilder>>(
            R.styleable.ShapeView_shape_radius to builder::shapeRadius,
            R.styleable.ShapeView_shape_topLeftRadius to builder::shapeTopLeftRadius,
            R.styleable.ShapeView_shape_topRightRadius to builder::shapeTopRightRadius,
            R.styleable.ShapeView_shape_bottomRightRadius to builder::shapeBottomRightRadius,
            R.styleable.ShapeView_shape_bottomLeftRadius to builder::shapeBottomLeftRadius,
            R.styleable.ShapeView_shape_strokeWidth to builder::shapeStrokeWidth,
            R.styleable.ShapeView_shape_strokeDashGap to builder::shapeStrokeDashGap,
            R.styleable.ShapeView_shape_strokeDashWidth to builder::shapeStrokeDashWidth
        )
        // Every setter runs, even for attributes the XML leaves out, which then pass 0; as a
        // color, 0 is fully transparent.
        colors.forEach { (index, set) -> set(a.getColor(index, 0)) }
        // getDimensionPixelSize rounds to whole pixels but keeps a nonzero size at least 1: 0.2dp
        // at density 2 is 0.4px, yet it gives 1.
        sizes.forEach { (index, set) -> set(a.getDimensionPixelSize(index, 0)) }
        // The TypedArray must not be read after this call.
        a.recycle()
        // The result may be null, as the return type allows; callers assign it straight to
        // background.
        return builder.builder()
    }
}
