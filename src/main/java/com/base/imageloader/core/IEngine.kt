/*
 * Contract for an image backend. ImageLoader forwards every load, loadAsBitmap and download call
 * here, but it never calls trimMemory or clearMemory itself.
 */
package com.base.imageloader.core

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

interface IEngine {
    fun load(context: Context, config: ImageConfig)
    fun load(activity: Activity, config: ImageConfig)
    fun load(fragment: Fragment, config: ImageConfig)
    fun load(view: View, config: ImageConfig)
    fun loadAsBitmap(target: Any?, config: ImageConfig)
    fun download(target: Any?, imageConfig: ImageConfig)
    fun trimMemory(context: Context, level: Int)
    fun clearMemory(context: Context)
}
