/*
 * Provides a settings-style row whose children come from an inflated layout and whose content is
 * set by SettingItem XML attributes. The constructor inflates the layout into this view, looks up
 * each child by id and reads the attributes once. It then applies visibility, the texts and the
 * right-hand image. After that, each setter changes a single child. The embedded
 * MenuSelectItemView and the picture view are handed out to callers as they are, not wrapped.
 */
package com.library.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.library.R

class PersonInfoItemView : RelativeLayout{

    /**
     * These are nullable because findViewById returns null when the layout lacks an id. Every
     * later use goes through ?. and then does nothing.
     */
    private var tvTag: AppCompatTextView? = null
    private var tvTitle: AppCompatTextView? = null
    private var ivNext: AppCompatImageView? = null
    private var ivPic: AppCompatImageView? = null
    private var ivLeft: AppCompatImageView? = null
    private var viewLine: View? = null
    private var menuView: MenuSelectItemView? = null


    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {

        // With this as the root, inflate attaches the layout's views to this RelativeLayout and
        // returns this view itself.
        val view = inflate(context, R.layout.mine_view_person_info, this)
        tvTag = view.findViewById(R.id.tv_tag)
        tvTitle = view.findViewById(R.id.tv_title)
        ivNext = view.findViewById(R.id.iv_right)
        ivPic = view.findViewById(R.id.iv_pic)
        ivLeft = view.findViewById(R.id.iv_left)
        viewLine = view.findViewById(R.id.view_line)
        menuView = view.findViewById(R.id.menu_view)
        // All values are copied out before recycle(), since the TypedArray must not be read after
        // it is returned. The booleans default to false, so an item with no attributes shows no
        // tag, right image, picture or line. The right image defaults to btn_sanjiao.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItem)
        val title = typedArray.getString(R.styleable.SettingItem_title)
        val tag = typedArray.getString(R.styleable.SettingItem_tag)
        val isShowTag = typedArray.getBoolean(R.styleable.SettingItem_isShowTag, false)
        val isShowNext = typedArray.getBoolean(R.styleable.SettingItem_isShowNext, false)
        val isShowPic = typedArray.getBoolean(R.styleable.SettingItem_isShowPic, false)
        val isShowLine = typedArray.getBoolean(R.styleable.SettingItem_isShowLine, false)
        val currentImg = typedArray.getResourceId(R.styleable.SettingItem_next, R.drawable.btn_sanjiao)
        typedArray.recycle()
        // The tag and the right image use INVISIBLE, so they keep their space in the
        // RelativeLayout; the picture and the line below use GONE and take no space.
        if (isShowTag) {
            tvTag?.visibility = View.VISIBLE
        } else {
            tvTag?.visibility = View.INVISIBLE
        }
        if (isShowNext) {
            ivNext?.visibility = View.VISIBLE
        } else {
            ivNext?.visibility = View.INVISIBLE
        }
        if (isShowPic) {
            ivPic?.visibility = View.VISIBLE
        } else {
            ivPic?.visibility = View.GONE
        }
        if (isShowLine) {
            viewLine?.visibility = View.VISIBLE
        } else {
            viewLine?.visibility = View.GONE
        }
        // getString yields null for an unset attribute, so the title or tag then shows no text.
        tvTitle?.text = title
        tvTag?.text = tag
        ivNext?.setImageResource(currentImg)

    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    /**
     * Replaces the image chosen by the next attribute or its default.
     */
    fun setImageRight(image: Int) {
        ivNext?.setImageResource(image)
    }

    fun setImageLeft(image: Int) {
        ivLeft?.setImageResource(image)
    }

    fun setRightText(text: String?) {
        tvTag?.text = text
    }

    fun getPic(): AppCompatImageView? {
        return ivPic
    }

    fun getMenu(): MenuSelectItemView? {
        return menuView
    }

    /**
     * Takes a packed ARGB color, unlike MenuSelectItemView.setMenuTextColor, which takes a color
     * resource id.
     */
    fun setTagColor(@ColorInt color: Int) {
        tvTag?.setTextColor(color)
    }

}
