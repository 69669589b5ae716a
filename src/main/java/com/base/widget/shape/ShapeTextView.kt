/*
 * A text view whose background is built from its ShapeTextView attributes during construction.
 * shape() returns a new ShapeBuilder on this view, for changing the shape in code afterwards.
 */
package com.base.widget.shape

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.base.R

class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        background = ShapeFactory.getDrawable(context, attrs, R.styleable.ShapeTextView, this)
    }

    fun shape(): ShapeBuilder {
        return ShapeBuilder(this)
    }
}
