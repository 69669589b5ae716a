/*
 * Base fragment that inflates a data-binding layout tied to the view lifecycle and tracks whether
 * it is actually visible to the user. Visibility is rechecked from onResume, onPause,
 * onHiddenChanged and setUserVisibleHint. A fragment counts as visible only when it is resumed,
 * not hidden, has the user-visible hint set, and any SimpleFragment parent is also visible. Each
 * transition calls lazyLoad once on the first show, then doFragmentVisible or doFragmentHide, and
 * passes the change down to SimpleFragment children. Like the activity base, it is a main-thread
 * coroutine scope cancelled in onDestroy and offers lazily created ViewModel providers.
 */
package com.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.base.R
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class SimpleFragment<V : ViewDataBinding>(var layoutRes: Int) : Fragment(),CoroutineScope by MainScope(), IFragmentVisibility {

    /**
     * Last computed visibility; it guards the hooks so they fire only on transitions, not on every
     * lifecycle callback.
     */
    private var mIsFragmentVisible = false
    /**
     * Stays true until the first visible transition, and is cleared before lazyLoad runs.
     */
    private var mIsFragmentVisibleFirst = true
    lateinit var binding: V
    private var fragmentProvider: ViewModelProvider? = null
    private var activityProvider: ViewModelProvider? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        binding =  DataBindingUtil.inflate(inflater,layoutRes, container,false)
        // Uses viewLifecycleOwner rather than the fragment, so bindings stop observing when the
        // view is destroyed even if the fragment instance is kept.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    abstract fun initView()

    override fun onResume() {
        super.onResume()
        determineFragmentVisible()
    }

    override fun onPause() {
        super.onPause()
        determineFragmentInvisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden){
            determineFragmentInvisible()
        }else{
            determineFragmentVisible()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){
            determineFragmentVisible()
        }else{
            determineFragmentInvisible()
        }
    }

    override fun isVisibleToUser() : Boolean{
        return mIsFragmentVisible
    }

    private fun determineFragmentVisible() {
        parentFragment?.let {
            // A child cannot become visible while its SimpleFragment parent is not; the parent
            // later pushes visibility down through determineChildFragmentVisible.
            if (it is SimpleFragment<*> && !it.isVisibleToUser()){
                return
            }
        }
        // Example: a fragment that is resumed while hidden fails !isHidden and stays invisible
        // until onHiddenChanged(false) runs this check again.
        if (isResumed && !isHidden && userVisibleHint && !mIsFragmentVisible) {
            mIsFragmentVisible = true
            if (mIsFragmentVisibleFirst) {
                mIsFragmentVisibleFirst = false
                lazyLoad()
            }
            doFragmentVisible()

            // Children are checked after mIsFragmentVisible is set, because their parent check
            // reads it through isVisibleToUser.
            determineChildFragmentVisible()
        }
    }



    private fun determineFragmentInvisible() {

        // Acts only on a visible-to-invisible transition, so repeated pause or hide calls do not
        // repeat doFragmentHide.
        if ( mIsFragmentVisible) {
            mIsFragmentVisible = false
            doFragmentHide()
            determineChildFragmentInvisible()
        }

    }

    private fun determineChildFragmentVisible(){
        childFragmentManager.fragments.forEach {
            if (it is SimpleFragment<*>) {
                it.determineFragmentVisible()
            }
        }
    }

    private fun determineChildFragmentInvisible(){
        childFragmentManager.fragments.forEach {
            if (it is SimpleFragment<*>) {
                it.determineFragmentInvisible()
            }
        }
    }

    override fun onDestroy() {
        // binding is assigned in onCreateView, which may never have run, so it is checked before
        // unbinding.
        if (::binding.isInitialized) binding.unbind()
        cancel()
        super.onDestroy()
    }

    protected open fun <T : ViewModel> getFragmentScopeViewModel(modelClass: Class<T>): T {
        if (fragmentProvider == null) {
            fragmentProvider = ViewModelProvider(this)
        }
        // Built from the fragment itself, so these ViewModels live as long as this fragment.
        return fragmentProvider!![modelClass]
    }

    protected open fun <T : ViewModel> getActivityScopeViewModel(modelClass: Class<T>): T {
        if (activityProvider == null) {
            // Built from the host activity, so these ViewModels are shared with the activity and
            // its other fragments.
            activityProvider = ViewModelProvider(requireActivity())
        }
        return activityProvider!![modelClass]
    }

     fun setStatusBarDarkFont(isDarkFont: Boolean) {
        ImmersionBar.with(this)
            .transparentBar()
            .navigationBarEnable(false)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(isDarkFont,0.2f)
            .init()
    }

    open fun doFragmentHide() {}

    open fun doFragmentVisible() {}

    // Called once, the first time the fragment becomes visible
    open fun lazyLoad() {}
}
