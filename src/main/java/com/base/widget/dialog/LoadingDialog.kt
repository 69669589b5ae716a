/*
 * Shows a centred, full-width loading dialog that cannot be dismissed by touching outside.
 * BaseDialog drives it through the overridden hooks. initView binds the layout and restarts the
 * spinner animation. initData then puts the optional message in the text view.
 */
package com.base.widget.dialog

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.base.R
import com.base.databinding.DialogLoadingBinding
import com.base.widget.BaseDialog

class LoadingDialog(var content: String?) : BaseDialog() {
    var mBinding: DialogLoadingBinding? = null
    var day: Int = -1

    companion object {
        /**
         * With the default null, the layout's own loading text stays as it is.
         */
        fun create(content: String? = null): LoadingDialog {
            return LoadingDialog(content)
        }
    }

    override val cancelOutside: Boolean
        get() = false

    override val height: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val width: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun gravity(): Int {
        return Gravity.CENTER
    }

    override fun setLayout(): Any {
        return R.layout.dialog_loading
    }

    override fun initView(v: View?) {
        // With no view there is no binding, so every later mBinding access is null-safe and does
        // nothing.
        mBinding = if (v == null) null else DataBindingUtil.bind(v)
        val drawable: Drawable? = mBinding?.ivLoading?.drawable
        // AnimationDrawable.start() does nothing while the animation is already running. Stopping
        // first makes the animation restart from its first frame.
        if (drawable is AnimationDrawable) {
            if (drawable.isRunning) {
                drawable.stop()
            }
            drawable.start()
        }
    }

    override fun initData() {
        super.initData()
        observeLiveData()
        loadData()
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // A null or empty content keeps the layout's default text instead of blanking it.
        if (!TextUtils.isEmpty(content)) {
            mBinding?.tvLoading?.text = content
        }
    }

    private fun observeLiveData() {

    }
}
