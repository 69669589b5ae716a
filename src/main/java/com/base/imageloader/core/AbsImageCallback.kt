/*
 * No-op base for ImageCallback, so subclasses override only the events they need.
 */
package com.base.imageloader.core

import android.graphics.drawable.Drawable

open class AbsImageCallback<R> : ImageCallback<R> {
    override fun onLoadStarted(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorResource: Drawable?) {
    }

    override fun onLoadSuccess(resource: R) {
    }
}
