/*
 * Loads images into an ImageView through ImageLoader. Most helpers build an ImageConfig holding
 * this view, the url and the display options, then pass it to loadWithTarget. loadWithTarget
 * chooses the load owner: an Activity, Fragment or other Context given as target, or the view
 * itself. loadByBitmap works differently: it downloads a Bitmap, resizes the view's layout params
 * to match the image's aspect ratio, then sets the bitmap. glideClear passes the view to
 * ImageLoader.clear.
 */
package com.base.ext

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import androidx.fragment.app.Fragment
import com.base.R
import com.base.imageloader.ImageLoader
import com.base.imageloader.core.AbsImageCallback
import com.base.imageloader.core.ImageCallback
import com.base.imageloader.core.ImageConfig
import com.base.imageloader.core.ImageUrl
import com.base.imageloader.core.model.SquareRoundVo

/**
 * Loads with rounded corners; radius has no default, and both placeholder and error default to the
 * round placeholder drawable.
 */
fun ImageView.loadRound(
    url: ImageUrl, target: Any? = null,
    radius: Int, width: Int = 0,
    height: Int = 0, placeholderId: Int = R.drawable.bg_default_placeholder_round,
    error: Int = R.drawable.bg_default_placeholder_round,
    scaleType: ScaleType = ScaleType.CENTER_CROP, isBlur: Boolean = false, blurRadius: Int = 25
) {
    loadWithTarget(
        target, ImageConfig
            .Builder()
            .imageView(this)
            .imageUrl(url)
            .roundedCorner(true, radius)
            .placeholder(placeholderId)
            .blur(isBlur, blurRadius)
            .error(error)
            .width(width)
            .height(height)
            .scaleType(scaleType)
            .build()
    )
}

/**
 * Rounds the corners as squareRoundVo describes; unlike loadRound, placeholder and error default
 * to 0 and no blur is set.
 */
fun ImageView.loadRoundSquare(
    url: ImageUrl, target: Any? = null,
    squareRoundVo: SquareRoundVo,
    width: Int = 0, height: Int = 0, placeholderId: Int = 0,
    error: Int = 0, scaleType: ScaleType = ScaleType.CENTER_CROP
) {
    loadWithTarget(
        target, ImageConfig
            .Builder()
            .imageView(this)
            .imageUrl(url)
            .roundSquareCorner(squareRoundVo)
            .error(error)
            .placeholder(placeholderId)
            .width(width)
            .height(height)
            .scaleType(scaleType)
            .build()
    )
}

/**
 * Loads as a circle; no scaleType is set here, so the config keeps its own default.
 */
fun ImageView.loadCircle(
    url: ImageUrl, target: Any? = null, width: Int = 0, height: Int = 0,
    placeholderId: Int = R.drawable.bg_default_placeholder, error: Int = R.drawable.bg_default_placeholder
) {
    loadWithTarget(
        target, ImageConfig.Builder()
            .imageView(this)
            .circle(true)
            .placeholder(placeholderId)
            .error(error)
            .imageUrl(url)
            .width(width)
            .height(height)
            .build()
    )
}


/**
 * The only variant that takes a Drawable callback and a load priority; callback may be null.
 */
fun ImageView.load(
    url: ImageUrl, target: Any? = null, width: Int = 0, height: Int = 0,
    scaleType: ScaleType = ScaleType.CENTER_CROP,
    callback: ImageCallback<in Drawable?>? = null,
    placeholderId: Int = 0, error: Int = 0,
    @ImageConfig.Priority priority: Int = ImageConfig.PRIORITY_NORMAL,
    isBlur: Boolean = false, blurRadius: Int = 25
){
    loadWithTarget(
        target, ImageConfig.Builder()
            .imageView(this)
            .imageUrl(url)
            .width(width)
            .height(height)
            .scaleType(scaleType)
            .placeholder(placeholderId)
            .blur(isBlur, blurRadius)
            .error(error)
            .drawableImageCallback(callback)
            .setPriority(priority)
            .build()
    )
}

/**
 * 用于计算宽高
 *
 */
fun ImageView.loadByBitmap(
    url: ImageUrl, target: Any? = null,
    height: Int = 0, width: Int = 0
) {
    // No imageView is set on this config; only the callback below puts the bitmap into the view.
    val imageConfig = ImageConfig.Builder()
        .imageUrl(url)
        .bitmapImageCallback(object : AbsImageCallback<Bitmap>() {
            override fun onLoadSuccess(resource: Bitmap) {
                val drawWidth = resource.width
                val drawHeight = resource.height
                var viewWidth: Int
                var viewHeight: Int
                val layoutParams = this@loadByBitmap.layoutParams
                // A width above 0 wins, and height follows the bitmap ratio: width 300 with a
                // 200x100 bitmap gives 300*100/200 = 150. Integer division truncates.
                if (width > 0 && drawWidth > 0 && drawHeight > 0) {
                    viewWidth = width
                    viewHeight = width * drawHeight / drawWidth
                    layoutParams?.width = viewWidth
                    layoutParams?.height = viewHeight
                    // Assigning the params back applies the new size; when the view has no params,
                    // no resizing happens, but the bitmap is still set.
                    layoutParams?.let { this@loadByBitmap.layoutParams = it }
                } else if (height > 0 && drawWidth > 0 && drawHeight > 0) {
                    viewHeight = height
                    viewWidth = height * drawWidth / drawHeight
                    layoutParams?.height = height
                    layoutParams?.width = viewWidth
                    layoutParams?.let { this@loadByBitmap.layoutParams = it }
                } else if (drawWidth > 0 && drawHeight > 0) {
                    layoutParams?.height = drawHeight
                    layoutParams?.width = drawWidth
                    layoutParams?.let { this@loadByBitmap.layoutParams = it }
                }
                this@loadByBitmap.setImageBitmap(resource)
            }

        })
        .build()
    // Without a target, the view itself is the download owner.
    if(target == null){
        ImageLoader.download(this, imageConfig)
        return
    }
    ImageLoader.download(target, imageConfig)
}

/**
 * The branch order matters: Activity is a Context, so it must be tested before Context to reach
 * the Activity overload. Any other target, including null, loads against the view.
 */
private fun ImageView.loadWithTarget(target: Any?, imageConfig: ImageConfig) {
    when (target) {
        is Activity ->{
            ImageLoader.load(target, imageConfig)
        }
        is Fragment -> {
            ImageLoader.load(target, imageConfig)
        }
        is Context -> {
            ImageLoader.load(target, imageConfig)
        }
        else -> {
            ImageLoader.load(this, imageConfig)
        }
    }
}

fun ImageView.glideClear(){
    ImageLoader.clear(this)
}
