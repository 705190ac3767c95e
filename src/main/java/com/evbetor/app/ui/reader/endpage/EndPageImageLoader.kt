/*
 * Implements UnicornImageLoader by loading bitmaps through Glide and handing results to the
 * listener via ImageLoaderTarget; get exposes the connectivity service from the held context.
 */
package com.evbetor.app.ui.reader.endpage

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import com.bumptech.glide.Glide
import com.qiyukf.unicorn.api.ImageLoaderListener
import com.qiyukf.unicorn.api.UnicornImageLoader
import com.velverel.app.ui.EvbetorApp
import image.ImageLoaderTarget
import supplier.ValueSupplier

class EndPageImageLoader : UnicornImageLoader, ValueSupplier {
    val context: Context

    constructor(context: Context, type: Int) {
        this.context = context
    }

    constructor(context: EvbetorApp) {
        // Keeps the application context, so the loader does not hold a shorter-lived context.
        this.context = context.applicationContext
    }

    override fun get(): Any? {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    override fun loadImage(
        uri: String,
        width: Int,
        height: Int,
        loaderListener: ImageLoaderListener
    ) {
        // If either size is zero or negative, both become Int.MIN_VALUE, e.g. (0, 300) gives
        // (MIN_VALUE, MIN_VALUE); the height check reads the already replaced width, which leads
        // to the same outcome.
        val width = if (width <= 0 || height <= 0) Int.MIN_VALUE else width
        val height = if (width <= 0 || height <= 0) Int.MIN_VALUE else height
        val request = Glide.with(context)
            .asBitmap()
            .load(uri)
        request.into(ImageLoaderTarget(width, height, loaderListener))
    }

    override fun loadImageSync(uri: String?, width: Int, height: Int): Bitmap? {
        return null
    }
}
