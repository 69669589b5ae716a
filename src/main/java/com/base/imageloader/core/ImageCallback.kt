/*
 * Listener for one request's start, failure and success, typed by the result.
 */
package com.base.imageloader.core

import android.graphics.drawable.Drawable

interface ImageCallback<R> {
    fun onLoadStarted(placeholder: Drawable?)
    fun onLoadFailed(errorResource: Drawable?)
    fun onLoadSuccess(resource: R)
}
