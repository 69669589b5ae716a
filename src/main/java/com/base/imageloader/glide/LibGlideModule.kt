/*
 * Registers this library's Glide module for Glide's annotation processing.
 */
package com.base.imageloader.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.LibraryGlideModule

@GlideModule
class LibGlideModule : LibraryGlideModule()
