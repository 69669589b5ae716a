/*
 * Base activity that inflates a data-binding layout, ties the binding to its own lifecycle and
 * hands setup to subclasses through initView. onCreate runs beforeContentView, then the portrait
 * request, then inflation, so binding is usable only from initView onward. The class is its own
 * main-thread coroutine scope, cancelled in onDestroy together with unbinding, and it also offers
 * status bar styling, short toasts and a lazily created activity ViewModelProvider.
 */
package com.base.base

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.base.R
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import me.drakeet.support.toast.ToastCompat

abstract class SimpleActivity<T : ViewDataBinding>(
    val layoutRes: Int
) : AppCompatActivity(), CoroutineScope by MainScope() {

    lateinit var binding: T
    private var activityProvider: ViewModelProvider? = null
    protected open fun beforeContentView() {}
    abstract fun initView(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so binding is not yet initialized here and must not be read.
        beforeContentView()
        try {
            // Orientation is not locked on API 26
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Exception) {
        }
        binding = DataBindingUtil.setContentView(this, layoutRes)
        // With a lifecycle owner set, LiveData bound in the layout updates only while this
        // activity is active.
        binding.lifecycleOwner = this
        initView(savedInstanceState)
    }

    override fun onDestroy() {
        binding.unbind()
        // Cancels every coroutine launched in this scope so none outlives the activity.
        cancel()
        super.onDestroy()
    }

    protected fun setStatusBarDarkFont(isDarkFont: Boolean) {
        ImmersionBar.with(this)
            .transparentBar()
            .navigationBarEnable(false)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(isDarkFont,0.2f)
            .init()
    }

    protected fun toast(text:CharSequence){
        ToastCompat.makeText(this,text,Toast.LENGTH_SHORT).show()
    }
    protected fun toast(@StringRes text:Int){
        ToastCompat.makeText(this,text,Toast.LENGTH_SHORT).show()
    }

    /**
     * The provider is built on the first call and reused, and it returns the same ViewModel per
     * class for this activity.
     */
    protected open fun <T : ViewModel> getActivityScopeViewModel(modelClass: Class<T>): T {
        if (activityProvider == null) {
            activityProvider = ViewModelProvider(this)
        }
        return activityProvider!![modelClass]
    }
}
