/*
 * EditText whose background is built at construction from ShapeEditText XML attributes by
 * ShapeFactory. shape() returns a ShapeBuilder whose builder() replaces that background.
 */
package com.base.widget.shape

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.base.R

open class ShapeEditText : AppCompatEditText {
    constructor(context: Context) : this(context, null)
    /**
     * Passes editTextStyle as the default style attribute, matching what AppCompatEditText uses
     * when inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.editTextStyle)
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        background = ShapeFactory.getDrawable(context, attrs, R.styleable.ShapeEditText, this)
    }

    fun shape(): ShapeBuilder {
        return ShapeBuilder(this)
    }

}
