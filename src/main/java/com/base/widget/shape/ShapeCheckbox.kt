/*
 * Checkbox whose background is built at construction from its ShapeCheckbox XML attributes by
 * ShapeFactory. shape() returns a fresh ShapeBuilder for this view, and its builder() replaces
 * that background.
 */
package com.base.widget.shape

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.base.R

class ShapeCheckbox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.checkboxStyle): AppCompatCheckBox(context, attrs, defStyleAttr) {

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        background = ShapeFactory.getDrawable(context, attrs, R.styleable.ShapeCheckbox, this)
    }

    fun shape(): ShapeBuilder {
        return ShapeBuilder(this)
    }

}
