/*
 * Abstract DialogFragment base in which the subclass returns its content from setLayout as a View,
 * a layout resource id or a ready Dialog, and common window settings are applied around it.
 * setLayout is called again in onCreate, onCreateView and onCreateDialog. For View or Int content,
 * onCreateView sets up cancelling and the back key, onActivityCreated calls initView and then
 * initData, and onStart sizes and places the window. show and dismiss tolerate state loss.
 */
package com.base.widget

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.base.R

/**
 * 基础dialog
 */
abstract class BaseDialog : DialogFragment(), View.OnClickListener {
    /**
     * Layout
     *
     * @return View, layout id or Dialog
     */
    protected abstract fun setLayout(): Any?

    /**
     * Init view
     *
     * @param view view
     */
    protected abstract fun initView(view: View?)
    /**
     * Zero means default: onStart turns a width of 0 into MATCH_PARENT and a height of 0 into
     * WRAP_CONTENT.
     */
    protected open val width: Int
        get() = 0
    protected open val height: Int
        get() = 0
    protected open val dimAmount: Float
        get() = 0.6f

    protected abstract fun gravity(): Int

    protected open fun animationsBottom(): Boolean {
        return false
    }

    private var mRootView: View? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = setLayout()
        // A supplied Dialog keeps its own styling, while other non-null content gets the no-title
        // style with theme().
        if (layout != null && layout !is Dialog) {
            setStyle(DialogFragment.STYLE_NO_TITLE, theme())
        }
    }

    /**
     * theme style
     *
     * @return style
     */
    @StyleRes
    protected open fun theme(): Int {
        return R.style.CommonDialog
    }

    @StyleRes
    protected open fun animations(): Int {
        // A return of -1 means no animation, and onStart then leaves windowAnimations unchanged.
        return if (animationsBottom()) R.style.TranslationBottomDialog_Animation else -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = setLayout()
        when (layout) {
            is View -> {
                mRootView = layout
            }
            is Int -> {
                mRootView = inflater.inflate(layout, container, false)
            }
            // null and Dialog content fall back to the default view and skip the cancel and key
            // setup below; an Int is taken as a layout resource id.
            null, is Dialog -> return super.onCreateView(inflater, container, savedInstanceState)
        }
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(cancelOutside)
        dialog?.setCancelable(cancelOutside)
        dialog?.setOnKeyListener { dialogInterface, keyCode, keyEvent ->
            // Swallow the back key when the dialog must not be cancelled
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.repeatCount == 0 && !cancelOutside) {
                true
            } else {
                // Other keys go to onKeyListener, which is final and returns false, so they
                // continue to default handling.
                onKeyListener(dialogInterface, keyCode, keyEvent)
            }
        }
        return mRootView
    }

    protected open val cancelOutside: Boolean
        get() = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView, so mRootView is set for View or Int content and is null
        // otherwise.
        initView(mRootView)
        initData()
    }

    /**
     * Init data
     */
    protected open fun initData() {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (setLayout() is Dialog) {
            // The returned Dialog gets no dismiss listener, so onDialogDismiss is not called for
            // it.
            return setLayout() as Dialog
        }
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnDismissListener { onDialogDismiss() }
        return dialog
    }

    /**
     * dialog dismiss call back
     */
    protected open fun onDialogDismiss() {}

    /**
     * KeyListener
     *
     * @param dialogInterface dialogInterface
     * @param keyCode         keyCode
     * @param keyEvent        keyEvent
     * @return true or false
     */
    protected fun onKeyListener(
        dialogInterface: DialogInterface?,
        keyCode: Int,
        keyEvent: KeyEvent?
    ): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        // params is null when there is no dialog window, and then nothing is changed.
        if (params != null) {
            params.dimAmount = dimAmount
            params.width = if (width != 0) width else ViewGroup.LayoutParams.MATCH_PARENT
            params.height = if (height != 0) height else ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = gravity()
            if (animations() != -1) {
                params.windowAnimations = animations()
            }
        }
        window?.attributes = params
    }

    /**
     * dialog fragment tag
     *
     * @return tag
     */
    protected open val fragmentTag: String
        get() = "base_dialog"

    fun show(fragmentManager: FragmentManager) {
        val mTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        mTransaction.add(this, fragmentTag)
        // The fragment is added by tag with no container, and commitAllowingStateLoss does not
        // throw after state has been saved.
        mTransaction.commitAllowingStateLoss()
    }

    override fun onClick(v: View) {}

    override fun dismiss() {
        // Every dismiss goes through dismissAllowingStateLoss, so dismissing after state is saved
        // does not throw.
        super.dismissAllowingStateLoss()
    }

    /**
     * 取消加载弹窗
     */
    protected fun cancelLoadDialog() {}

    fun isShowing(): Boolean {
        // Returns false until a dialog has been created.
        return dialog?.isShowing ?: false
    }
}
