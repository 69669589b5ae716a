/*
 * A plain view whose background is built from its ShapeView attributes during construction.
 * shape() starts a new ShapeBuilder on it, for changes made in code.
 */
package com.base.widget.shape

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.base.R

class ShapeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    init {
        background = ShapeFactory.getDrawable(context, attrs, R.styleable.ShapeView, this)
    }

    fun shape(): ShapeBuilder {
        return ShapeBuilder(this)
    }
}
