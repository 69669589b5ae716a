/*
 * Robolectric tests for the ImageView load extensions, using a 4x2 PNG written to the app cache as
 * the image source. One test checks that a view with no parent still gets a drawable. The other
 * checks that a blurred load at the image's own size reports success.
 */
package com.base

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.base.ext.load
import com.base.ext.loadByBitmap
import com.base.imageloader.core.AbsImageCallback
import com.base.imageloader.core.ImageUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.TestKit
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageViewExtTest {
    private val app = RuntimeEnvironment.getApplication()
    private val image = ImageUrl().also {
        it.file = File(app.cacheDir, "image.png")
        // The bitmap is written as a real file, so the loaders decode actual PNG bytes.
        it.file!!.outputStream().use { out -> Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out) }
    }

    @Test
    fun loadByBitmapSetsTheBitmapOnAViewWithoutAParent() {
        val view = ImageView(app)
        view.loadByBitmap(image, target = app)
        // Loading is asynchronous, so the test waits with TestKit.until instead of asserting
        // straight after the call.
        TestKit.until { view.drawable != null }
    }

    @Test
    fun blurLoadsWithTheBlurRadius() {
        var result: String? = null
        ImageView(app).load(image, target = app, width = 4, height = 2, isBlur = true, blurRadius = 25,
            callback = object : AbsImageCallback<Drawable?>() {
                override fun onLoadSuccess(resource: Drawable?) { result = "loaded" }
                override fun onLoadFailed(errorResource: Drawable?) { result = "failed" }
            })
        TestKit.until { result != null }
        assertEquals("loaded", result)
    }
}
