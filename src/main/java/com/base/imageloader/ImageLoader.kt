/*
 * Process-wide entry point for image loading. Each load, loadAsBitmap and download call first
 * creates a GlideEngine if init was never called, then passes the ImageConfig unchanged to the
 * current IEngine. So init must run before the first request if another engine is wanted. The
 * global ImageConfig held here supplies the host for getFullUrl and isInit. loadBitmap and clear
 * call Glide directly and skip the engine. Setters return the object so calls can be chained.
 */
package com.base.imageloader

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.base.imageloader.core.IEngine
import com.base.imageloader.core.ImageConfig
import com.base.imageloader.glide.GlideEngine
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object ImageLoader {
    private var mIEngine: IEngine? = null
    private var mGlobalImageConfig: ImageConfig? = null

    private var mIsPrintUrl: Boolean = false
    fun setIsPrintUrl(mIsPrintUrl: Boolean): ImageLoader {
        this.mIsPrintUrl = mIsPrintUrl
        return this
    }

    fun isPrintUrl(): Boolean {
        return mIsPrintUrl
    }

    fun setGlobalImageConfig(config: ImageConfig): ImageLoader {
        mGlobalImageConfig = config
        return this
    }

    fun getGlobalImageConfig(): ImageConfig? {
        return mGlobalImageConfig
    }

    /**
     * False until setGlobalImageConfig is called, because the safe call yields null. After that it
     * is true unless the config's host is empty.
     */
    fun isInit(): Boolean {
        return !TextUtils.isEmpty(mGlobalImageConfig?.getImageHostUrl())
    }

    fun init(iEngine: IEngine): ImageLoader {
        mIEngine = iEngine
        return this
    }

    fun load(context: Context, config: ImageConfig) {
        checkEngineNull()
        mIEngine?.load(context, config)
    }


    fun load(activity: Activity, config: ImageConfig) {
        checkEngineNull()
        mIEngine?.load(activity, config)
    }

    fun load(fragment: Fragment, config: ImageConfig) {
        checkEngineNull()
        mIEngine?.load(fragment, config)
    }

    fun load(view: View, config: ImageConfig) {
        checkEngineNull()
        mIEngine?.load(view, config)
    }

    fun loadAsBitmap(target: Any?, config: ImageConfig) {
        checkEngineNull()
        mIEngine?.loadAsBitmap(target, config)
    }

    /**
     * Blocks the calling thread until Glide decodes a square bitmap with each side
     * targetImageSize. A null imageUrl returns null at once. Load failures are not caught and are
     * thrown from get.
     */
    fun loadBitmap(
        context: Context,
        imageUrl: Any?,
        targetImageSize: Int, @DrawableRes defaultResId: Int
    ) : Bitmap? {
        if (imageUrl == null) {
            return null
        }
        return Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .apply(RequestOptions().error(defaultResId))
            .submit(targetImageSize, targetImageSize)
            .get()
    }


    /**
     * Any exception from the blocking fetch, such as a failed load or an interrupt, is swallowed
     * and gives null. override sets the decoded size to width by height, and dontTransform skips
     * transformations.
     */
    fun loadBitmap(
        context: Context,
        width: Int,
        height: Int,
        imageUrl: Any?
    ): Bitmap? {
        return try {
            Glide.with(context)
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .override(width, height)
                .load(imageUrl)
                .submit()
                .get()
        } catch (e: Exception) {
            null
        }
    }

    fun download(target: Any?, imageConfig: ImageConfig) {
        checkEngineNull()
        mIEngine?.download(target, imageConfig)
    }


    /**
     * Once set, the default engine stays until init replaces it.
     */
    private fun checkEngineNull() {
        if (mIEngine == null){
            mIEngine = GlideEngine()
        }
    }

    fun clear(imageView: ImageView) {
        imageView.context?.let {
            Glide.with(it).clear(imageView)
        }
    }

    /**
     * Returns null for null input and leaves http or https URLs unchanged. A relative path gets
     * the global host prepended with no separator, so host "H/" and path "a.jpg" give "H/a.jpg".
     * Without a global config, or with an empty host, the path is returned as given.
     */
    fun getFullUrl(url: String?): String? {
        var newUrl: String = url ?: return null
        if (!(newUrl.startsWith("http://") || newUrl.startsWith("https://"))) {

            val hostUrl = getGlobalImageConfig()?.getImageHostUrl()

            if (!TextUtils.isEmpty(hostUrl)) {
                newUrl = hostUrl + newUrl
            }
        }

        return newUrl
    }



}
