/*
 * Implements the image-loading engine on top of Glide. Each public load overload turns its host
 * (activity, fragment, view or context) into a RequestManager and hands off to one private
 * pipeline, which resolves placeholders, builds the request source through getFullUrl, applies
 * size, cross-fade and shape transforms, and then binds to the ImageView through into.
 * loadAsBitmap and download follow the same steps on a bitmap request, but they pick their host
 * through getRequestManager from an untyped target. A per-request ImageConfig value wins over the
 * global config from ImageLoader whenever it is non-zero or set. Memory clearing and trimming go
 * straight to the Glide singleton for the given context.
 */
package com.base.imageloader.glide

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.base.imageloader.ImageLoader
import com.base.imageloader.core.IEngine
import com.base.imageloader.core.ImageConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class GlideEngine : IEngine {

	private val TAG = GlideEngine::class.java.simpleName

	override fun load(activity: Activity, config: ImageConfig) {
		val requestManager = Glide.with(activity)
		load(requestManager, config)
	}

	override fun load(fragment: Fragment, config: ImageConfig) {
		val requestManager = Glide.with(fragment)
		load(requestManager, config)
	}

	override fun load(view: View, config: ImageConfig) {
		val requestManager = Glide.with(view)
		load(requestManager, config)
	}

	override fun load(context: Context, config: ImageConfig) {
		val requestManager = Glide.with(context)
		load(requestManager, config)
	}

	/**
	 * This is the bitmap counterpart of the private load pipeline, with the same placeholder
	 * fallback, size override and shape transforms. It adds no cross-fade, and it binds to
	 * config.imageView itself rather than through into.
	 */
	override fun loadAsBitmap(target: Any?, config: ImageConfig) {
		if (config.imageView == null) {
			throw RuntimeException("ImageConfig must set imageView target !")
		}
		val requestManager = getRequestManager(target)
			?: return
		val globalImageConfig = ImageLoader.getGlobalImageConfig()
		// A zero id in the request means unset, so the global id is used instead. For example,
		// request 0 and global 5 gives 5, and with no global config the result is 0, which the
		// checks below skip.
		val placeholderId = if (config.placeholderId != 0) {
			config.placeholderId
		} else {
			globalImageConfig?.placeholderId ?: 0
		}
		val errorPlaceholderId = if (config.errorPlaceholderId != 0) {
			config.errorPlaceholderId
		} else {
			globalImageConfig?.errorPlaceholderId ?: 0
		}

		var requestBuilder =
			requestManager
				.asBitmap()
				.load(getFullUrl(config))
				.skipMemoryCache(config.skipMemoryCache)
		if (placeholderId > 0) requestBuilder = requestBuilder.placeholder(placeholderId)
		if (errorPlaceholderId > 0) requestBuilder = requestBuilder.error(errorPlaceholderId)
		// Both dimensions must be positive for the override to apply; width 200 with height 0
		// keeps Glide's own sizing.
		if (config.width > 0 && config.height > 0) requestBuilder =
			requestBuilder.override(config.width, config.height)

		val scaleType = config.scaleType
		// Transforms, including round, blur and circle, are applied only for these three scale
		// types; any other scale type leaves the bitmap untransformed.
		if (scaleType == ImageView.ScaleType.CENTER_CROP) {
			transform(requestBuilder, CenterCrop(), config)
		} else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
			transform(requestBuilder, CenterInside(), config)
		} else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
			transform(requestBuilder, FitCenter(), config)
		}

		if (config.bitmapImageCallback != null) {
			// With a callback, setResource is a no-op, so the decoded bitmap goes to the callback
			// instead of the view. The super calls still let the target show the placeholder and
			// error drawables.
			requestBuilder.into(object : ImageViewTarget<Bitmap>(config.imageView!!) {

				override fun setResource(resource: Bitmap?) {}

				override fun onLoadFailed(errorDrawable: Drawable?) {
					super.onLoadFailed(errorDrawable)
					config.bitmapImageCallback?.onLoadFailed(errorDrawable)
				}

				override fun onLoadStarted(placeholder: Drawable?) {
					super.onLoadStarted(placeholder)
					config.bitmapImageCallback?.onLoadStarted(placeholder)
				}

				override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
					super.onResourceReady(resource, transition)
					config.bitmapImageCallback?.onLoadSuccess(resource)
				}
			})
		} else {
			requestBuilder.into(config.imageView!!)
		}
	}

	/**
	 * Fetches a bitmap without binding it to a view. Only success reaches bitmapImageCallback; a
	 * failed load reports nothing.
	 */
	override fun download(target: Any?, imageConfig: ImageConfig) {
		val requestManager = getRequestManager(target)
			?: return
		val requestBuilder = requestManager.asBitmap().load(getFullUrl(imageConfig))
		// Int.MIN_VALUE keeps the original size of the image
		var width = Int.MIN_VALUE
		var height = Int.MIN_VALUE
		if (imageConfig.width > 0 && imageConfig.height > 0) {
			width = imageConfig.width
			height = imageConfig.height
		}
        requestBuilder.into(object : SimpleTarget<Bitmap>(width, height) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                imageConfig.bitmapImageCallback?.onLoadSuccess(resource)
            }
        })
	}

	override fun clearMemory(context: Context) {
		Glide.get(context).clearMemory()
	}

	/**
	 * Like clearMemory, this delegates to the Glide singleton for the context and forwards the
	 * platform trim level unchanged.
	 */
	override fun trimMemory(context: Context, level: Int) {
		Glide.get(context).trimMemory(level)
	}

	/**
	 * Picks a RequestManager by the runtime type of target, checking the branches in declaration
	 * order. A null or unsupported target throws, with its toString in the message.
	 */
	private fun getRequestManager(target: Any?): RequestManager? {
		return when (target) {
            is Context -> {
				Glide.with(target)
			}
            is Activity -> {
				Glide.with(target)
			}
            is FragmentActivity -> {
				Glide.with(target)
			}
            is Fragment -> {
				Glide.with(target)
			}
            is View -> {
				Glide.with(target)
			}
			else -> throw RuntimeException(target.toString() + " can not support, please check !")
		}
	}

	/**
	 * Shared body of the four public load overloads. The request is typed as Drawable so that into
	 * can attach a Drawable target.
	 */
	private fun load(requestManager: RequestManager, config: ImageConfig) {
		if (config.imageView == null) {
			throw RuntimeException("ImageConfig must set imageView target !")
		}
		val globalImageConfig = ImageLoader.getGlobalImageConfig()
		val placeholderId = if (config.placeholderId != 0) {
			config.placeholderId
		} else {
			globalImageConfig?.placeholderId ?: 0
		}
		val errorPlaceholderId = if (config.errorPlaceholderId != 0) {
			config.errorPlaceholderId
		} else {
			globalImageConfig?.errorPlaceholderId ?: 0
		}

		var requestBuilder =
			requestManager
				.load(getFullUrl(config))
				.skipMemoryCache(config.skipMemoryCache)
		if (placeholderId > 0) requestBuilder = requestBuilder.placeholder(placeholderId)
		if (errorPlaceholderId > 0) requestBuilder = requestBuilder.error(errorPlaceholderId)
		if (config.width > 0 && config.height > 0) requestBuilder =
			requestBuilder.override(config.width, config.height)

		// Cross-fades from the placeholder over 300 ms; only this Drawable path gets a transition.
		requestBuilder.transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))

		val scaleType = config.scaleType
		if (scaleType == ImageView.ScaleType.CENTER_CROP) {
			transform(requestBuilder, CenterCrop(), config)
		} else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
			transform(requestBuilder, CenterInside(), config)
		} else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
			transform(requestBuilder, FitCenter(), config)
		}

		into(requestBuilder, config)
	}

	/**
	 * Mirrors the bitmap binding in loadAsBitmap. With drawableImageCallback set, the loaded
	 * drawable goes to the callback because setResource does nothing; without it, Glide's default
	 * ImageView target shows the image.
	 */
	private fun into(requestBuilder: RequestBuilder<Drawable>, config: ImageConfig) {
		if (config.imageView == null) {
			return
		}
		if (config.drawableImageCallback != null) {
			requestBuilder.into(object : ImageViewTarget<Drawable>(config.imageView!!) {

				override fun setResource(resource: Drawable?) {}

				override fun onLoadFailed(errorDrawable: Drawable?) {
					super.onLoadFailed(errorDrawable)
					config.drawableImageCallback?.onLoadFailed(errorDrawable)
				}

				override fun onLoadStarted(placeholder: Drawable?) {
					super.onLoadStarted(placeholder)
					config.drawableImageCallback?.onLoadStarted(placeholder)
				}

				override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
					super.onResourceReady(resource, transition)
					config.drawableImageCallback?.onLoadSuccess(resource)
				}
			})
		} else {
			requestBuilder.into(config.imageView!!)
		}
	}

	/**
	 * Appends shape effects after the scale transform, and the first matching flag wins: isRound,
	 * then isSquareRound, then isBlur, then isCircle. Blur combines only with isRound. For
	 * example, isRound and isCircle both true gives rounded corners and no circle crop, while
	 * isBlur alone blurs without rounding.
	 */
	private fun <T> transform(requestBuilder: RequestBuilder<T>, transform: BitmapTransformation, config: ImageConfig) {
		if (config.isRound) {
			if (config.isBlur) {
				requestBuilder.transform(
					transform,
					RoundedCorners(config.roundingRadius),
					BlurTransformation(config.blurRadius)
				)
			} else {
				requestBuilder.transform(transform, RoundedCorners(config.roundingRadius))
			}
		} else if (config.isSquareRound) {    // 方角带边框
			val radius: Int = config.squareRoundVo.radius
			val margin: Int = config.squareRoundVo.margin
			val cornerType = config.squareRoundVo.cornerType
			requestBuilder.transform(transform, RoundedCornersTransformation(radius, margin, cornerType))
		} else if (config.isBlur) {
			requestBuilder.transform(transform, BlurTransformation(config.blurRadius))
		} else if (config.isCircle) {
			requestBuilder.transform(transform, CircleCrop())
		} else {
			requestBuilder.transform(transform)
		}
	}

	/**
	 * Resolves the load source in priority order: url, then file, uri, a non-zero resourceId and
	 * localPath, returning null when none is set. A url without an http or https scheme is treated
	 * as relative. It gets the non-empty global imageHostUrl as a prefix, or otherwise the
	 * request's own imageHostUrl; for example, "a.png" becomes the host string followed by
	 * "a.png".
	 */
	private fun getFullUrl(config: ImageConfig): Any? {
		var url: Any? = null
		val imageUrl = config.imageUrl
		val urlPath = imageUrl.url
		if (urlPath != null) {
			url = if (!urlPath.startsWith("http://") && !urlPath.startsWith("https://")) {
				val globalImageConfig = ImageLoader.getGlobalImageConfig()
				val baseUrl = globalImageConfig?.imageHostUrl
				if (!TextUtils.isEmpty(baseUrl)) baseUrl + urlPath
				else (config.imageHostUrl + urlPath)
			} else {
				urlPath
			}
		}
		// Reached with a null url only when imageUrl.url is null, because every non-null url
		// yields a string above.
		if (url == null) {
			if (imageUrl.file != null) {
				url = imageUrl.file
			} else if (imageUrl.uri != null) {
				url = imageUrl.uri
			} else if (imageUrl.resourceId != 0) {
				url = imageUrl.resourceId
			} else if (imageUrl.localPath != null) {
				url = imageUrl.localPath
			}
		}
		// A null result is logged as the text "null".
		if (ImageLoader.isPrintUrl()) Log.i(TAG, url.toString())
		return url
	}
}
