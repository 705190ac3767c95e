/*
 * Connects a Glide bitmap request to the customer-service SDK's image callback: a loaded bitmap
 * goes on as it is, and a failure is reported.
 */
package image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qiyukf.unicorn.api.ImageLoaderListener

/** Hands a bitmap Glide loaded at [width] x [height] to the customer-service SDK's [listener]. */
class ImageLoaderTarget(width: Int, height: Int, private val listener: ImageLoaderListener) :
    CustomTarget<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        listener.onLoadComplete(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // No error detail is passed on, only that the load failed.
        listener.onLoadFailed(null)
    }

    /**
     * The bitmap is not kept here, so a cleared load has nothing to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
