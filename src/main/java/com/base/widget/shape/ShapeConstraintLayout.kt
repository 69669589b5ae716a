/*
 * ConstraintLayout whose background is built at construction from ShapeConstraintLayout XML
 * attributes by ShapeFactory. shape() gives a ShapeBuilder whose builder() replaces it.
 */
package com.base.widget.shape

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.base.R

open class ShapeConstraintLayout : ConstraintLayout {
    /**
     * The shorter constructors chain to the three-argument one, so init runs exactly once.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    /**
     * This runs from the constructor. A subclass override therefore executes before the subclass's
     * own property initialisers.
     */
    open fun init(attrs: AttributeSet?) {
        background = ShapeFactory.getDrawable(context, attrs, R.styleable.ShapeConstraintLayout, this)
    }

    fun shape(): ShapeBuilder {
        return ShapeBuilder(this)
    }

}
