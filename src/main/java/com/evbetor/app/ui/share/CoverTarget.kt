package com.evbetor.app.ui.share

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import group.deny.app.reader.ReaderActivity

/** Takes the book's cover, sized for the reader's cover page, and draws that page again with it. */
class CoverTarget(private val activity: ReaderActivity, width: Int, height: Int) : CustomTarget<Bitmap>(width, height) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (activity.isDestroyed) return
        activity.mPageView.coverBitmap = resource
        activity.mPageView.redraw()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        activity.mPageView.coverBitmap = null
    }
}
