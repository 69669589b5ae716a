/*
 * Carries every option for one image request. Builder collects values over its defaults, and build
 * copies each one into a new config, which engines read through fields or getters. Host, URL,
 * target view, size, cache skipping and placeholders are fixed after build. Shape, blur, scale
 * type, disk cache strategy, priority and both callbacks stay changeable through setters. The
 * nested IntDef annotations and companion constants define the allowed codes for disk cache
 * strategy and priority.
 */
package com.base.imageloader.core

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.IntDef
import com.base.imageloader.core.model.SquareRoundVo

/**
 * Takes a Builder so every field is assigned once in the init block. Callers normally go through
 * Builder.build.
 */
class ImageConfig(builder: Builder) {
    @JvmField val imageHostUrl: String
    @JvmField val imageUrl: ImageUrl
    @JvmField val imageView: ImageView?
    @JvmField val height: Int
    /**
     * Width and height stay 0 unless set on the Builder, and nothing here validates them.
     */
    @JvmField val width: Int
    @JvmField val skipMemoryCache: Boolean
    @JvmField val placeholderId: Int
    @JvmField val errorPlaceholderId: Int
    /**
     * These are vars so the shape, blur and scale can be changed after build. The matching setters
     * write the same fields.
     */
    @JvmField var scaleType: ImageView.ScaleType
    @JvmField var isCircle: Boolean
    @JvmField var isRound: Boolean
    @JvmField var isBlur: Boolean
    /**
     * The Builder sets this only together with isRound, through roundedCorner, and sets blurRadius
     * only with isBlur, through blur.
     */
    @JvmField var roundingRadius: Int
    @JvmField var isSquareRound: Boolean
    @JvmField var squareRoundVo: SquareRoundVo
    @JvmField var blurRadius: Int
    /**
     * These are private, so only the getter and the annotated setter reach them. They hold the
     * companion codes, or 0 when never set.
     */
    private var diskCacheStrategy: Int
    private var priority: Int
    /**
     * The in projection accepts a callback typed for a supertype, such as ImageCallback<Any>, for
     * Bitmap or Drawable results.
     */
    @JvmField var bitmapImageCallback: ImageCallback<in Bitmap>?
    @JvmField var drawableImageCallback: ImageCallback<in Drawable>?

    init {
        imageHostUrl = builder.imageHostUrl
        imageUrl = builder.imageUrl
        imageView = builder.imageView
        height = builder.height
        width = builder.width
        skipMemoryCache = builder.skipMemoryCache
        placeholderId = builder.placeholderId
        errorPlaceholderId = builder.errorPlaceholderId
        scaleType = builder.scaleType
        isCircle = builder.isCircle
        isRound = builder.isRound
        isBlur = builder.isBlur
        roundingRadius = builder.roundingRadius
        isSquareRound = builder.isSquareRound
        squareRoundVo = builder.squareRoundVo
        blurRadius = builder.blurRadius
        diskCacheStrategy = builder.diskCacheStrategy
        priority = builder.priority
        bitmapImageCallback = builder.bitmapImageCallback
        drawableImageCallback = builder.drawableImageCallback
    }

    fun getImageUrl(): ImageUrl {
        return imageUrl
    }

    fun getDrawableImageCallback(): ImageCallback<in Drawable>? {
        return drawableImageCallback
    }

    fun setDrawableImageCallback(drawableImageCallback: ImageCallback<in Drawable>?) {
        this.drawableImageCallback = drawableImageCallback
    }

    fun getBitmapImageCallback(): ImageCallback<in Bitmap>? {
        return bitmapImageCallback
    }

    fun setBitmapImageCallback(bitmapImageCallback: ImageCallback<in Bitmap>?) {
        this.bitmapImageCallback = bitmapImageCallback
    }

    fun getPriority(): Int {
        return priority
    }

    fun setPriority(@Priority priority: Int) {
        this.priority = priority
    }


    fun getDiskCacheStrategy(): Int {
        return diskCacheStrategy
    }

    fun setDiskCacheStrategy(@DiskCacheStrategy diskCacheStrategy: Int) {
        this.diskCacheStrategy = diskCacheStrategy
    }

    fun getScaleType(): ImageView.ScaleType {
        return scaleType
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        this.scaleType = scaleType
    }

    fun isCircle(): Boolean {
        return isCircle
    }

    fun setCircle(circle: Boolean) {
        isCircle = circle
    }

    fun isRound(): Boolean {
        return isRound
    }

    fun setRound(round: Boolean) {
        isRound = round
    }

    fun isBlur(): Boolean {
        return isBlur
    }

    fun setBlur(blur: Boolean) {
        isBlur = blur
    }

    fun getRoundingRadius(): Int {
        return roundingRadius
    }

    fun setRoundingRadius(roundingRadius: Int) {
        this.roundingRadius = roundingRadius
    }

    fun getBlurRadius(): Int {
        return blurRadius
    }

    fun setBlurRadius(blurRadius: Int) {
        this.blurRadius = blurRadius
    }

    fun isSquareRound(): Boolean {
        return isSquareRound
    }

    fun setSquareRound(squareRound: Boolean) {
        isSquareRound = squareRound
    }

    fun getImageView(): ImageView? {
        return imageView
    }

    fun getPlaceholderId(): Int {
        return placeholderId
    }

    fun getErrorPlaceholderId(): Int {
        return errorPlaceholderId
    }

    fun getHeight(): Int {
        return height
    }

    fun getWidth(): Int {
        return width
    }

    fun getImageHostUrl(): String {
        return imageHostUrl
    }

    fun getSkipMemoryCache(): Boolean {
        return skipMemoryCache
    }

    fun getSquareRoundVo(): SquareRoundVo {
        return squareRoundVo
    }

    fun setSquareRoundVo(squareRoundVo: SquareRoundVo) {
        this.squareRoundVo = squareRoundVo
    }

    class Builder {
        /**
         * Defaults are the companion host, a new ImageUrl, FIT_CENTER scaling, no view, zero size,
         * radii and placeholder ids, and all flags off. Disk cache strategy and priority default
         * to 0, which matches none of the named constants.
         */
        internal var imageHostUrl = DEFAULT_IMAGE_BASE_URL
        internal var imageUrl = ImageUrl()
        internal var scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER
        internal var imageView: ImageView? = null
        internal var height = 0
        internal var width = 0
        internal var skipMemoryCache = false
        internal var placeholderId = 0
        internal var errorPlaceholderId = 0
        internal var isCircle = false
        internal var isRound = false
        internal var isBlur = false
        internal var roundingRadius = 0
        internal var blurRadius = 0
        internal var isSquareRound = false
        internal var squareRoundVo = SquareRoundVo()
        internal var diskCacheStrategy = 0
        internal var priority = 0

        /**
         * 设置图片地址uri，用于拼接ImageUrl
         *
         * @param hostUrl
         * @return
         */
        fun imageHostUrl(hostUrl: String?): Builder {
            // A null host falls back to the default, so passing null cannot clear it.
            this.imageHostUrl = hostUrl ?: DEFAULT_IMAGE_BASE_URL
            return this
        }
        /**
         * 设置图片Url
         *
         * @param imageUrl
         * @return
         */
        fun imageUrl(imageUrl: ImageUrl): Builder {
            this.imageUrl = imageUrl
            return this
        }

        /**
         * 设置需要显示图片的控件
         *
         * @param imageView
         * @return
         */
        fun imageView(imageView: ImageView): Builder {
            this.imageView = imageView
            return this
        }

        /**
         * 希望被加载图片的最终高度
         *
         * @param height
         * @return
         */
        fun height(height: Int): Builder {
            this.height = height
            return this
        }

        /**
         * 希望被加载图片的最终宽度
         *
         * @param width
         * @return
         */
        fun width(width: Int): Builder {
            this.width = width
            return this
        }

        fun skipMemoryCache(skipMemoryCache: Boolean): Builder {
            this.skipMemoryCache = skipMemoryCache
            return this
        }

        fun placeholder(placeholderId: Int): Builder {
            this.placeholderId = placeholderId
            return this
        }

        fun error(errorPlaceholderId: Int): Builder {
            this.errorPlaceholderId = errorPlaceholderId
            return this
        }

        fun scaleType(scaleType: ImageView.ScaleType): Builder {
            this.scaleType = scaleType
            return this
        }

        fun circle(circle: Boolean): Builder {
            isCircle = circle
            return this
        }

        /**
         * Sets the flag and the radius together, so passing false still overwrites the radius.
         */
        fun roundedCorner(round: Boolean, roundingRadius: Int): Builder {
            isRound = round
            this.roundingRadius = roundingRadius
            return this
        }

        fun blur(blur: Boolean, blurRadius: Int): Builder {
            isBlur = blur
            this.blurRadius = blurRadius
            return this
        }

        /**
         * Always sets isSquareRound to true. Turning it off later needs setSquareRound on the
         * built config.
         */
        fun roundSquareCorner(squareRoundVo: SquareRoundVo): Builder {
            isSquareRound = true
            this.squareRoundVo = squareRoundVo
            return this
        }

        /**
         * description 磁盘缓存策略
         * @param diskCacheStrategy
         * @return  Builder
         */
        fun setDiskCacheStrategy(@DiskCacheStrategy diskCacheStrategy: Int): Builder {
            this.diskCacheStrategy = diskCacheStrategy
            return this
        }

        /**
         * description 加载图片的优先级
         * @param priority
         * @return  Builder
         */
        fun setPriority(@Priority priority: Int): Builder {
            this.priority = priority
            return this
        }

        /**
         * Stays null unless set. Its setter takes a non-null callback, so clearing it needs
         * setBitmapImageCallback on the built config.
         */
        internal var bitmapImageCallback: ImageCallback<in Bitmap>? = null
        /**
         * description 非View加载回调处理，如列表中加载监听
         * @param imageCallback
         * @return  Builder
         */
        fun bitmapImageCallback(imageCallback: ImageCallback<in Bitmap>): Builder {
            bitmapImageCallback = imageCallback
            return this
        }

        /**
         * Its setter accepts null, which clears a callback set earlier on this Builder.
         */
        internal var drawableImageCallback: ImageCallback<in Drawable>? = null
        /**
         * description 设置加载图片过程中的监听回掉
         * @param imageCallback
         * @return  Builder
         */
        fun drawableImageCallback(imageCallback: ImageCallback<in Drawable>?): Builder {
            drawableImageCallback = imageCallback
            return this
        }

        /**
         * Each call creates a new config from the current values, so the Builder can be changed
         * and reused. Earlier configs keep their own field values but share object references such
         * as imageView and the callbacks.
         */
        fun build(): ImageConfig {
            return ImageConfig(this)
        }
    }

    /**
     * RUNTIME retention keeps the annotation available at runtime. IntDef tells lint which Int
     * constants are allowed wherever the annotation marks a parameter.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(DISK_CACHE_STRATEGY_ALL, DISK_CACHE_STRATEGY_NONE, DISK_CACHE_STRATEGY_DATA, DISK_CACHE_STRATEGY_RESOURCE, DISK_CACHE_STRATEGY_AUTOMATIC)
     annotation class DiskCacheStrategy

    @Retention(AnnotationRetention.RUNTIME)
    @IntDef(PRIORITY_IMMEDIATE, PRIORITY_HIGH, PRIORITY_NORMAL, PRIORITY_LOW)
    annotation class Priority

    /**
     * The two code sets overlap: 1 means ALL for disk cache and IMMEDIATE for priority. Only the
     * annotations tell them apart. DEFAULT_IMAGE_BASE_URL is the host a Builder uses when none is
     * given or null is passed.
     */
    companion object {
        private const val DEFAULT_IMAGE_BASE_URL = "https://image-host.example/"
        const val PRIORITY_IMMEDIATE = 1
        const val PRIORITY_HIGH = 2
        const val PRIORITY_NORMAL = 3
        const val PRIORITY_LOW = 4
        const val DISK_CACHE_STRATEGY_ALL = 1
        const val DISK_CACHE_STRATEGY_NONE = 2
        const val DISK_CACHE_STRATEGY_DATA = 3
        const val DISK_CACHE_STRATEGY_RESOURCE = 4
        const val DISK_CACHE_STRATEGY_AUTOMATIC = 5
    }
}
