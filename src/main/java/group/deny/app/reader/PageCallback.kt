package group.deny.app.reader

import android.graphics.Bitmap
import android.graphics.Canvas

/** Draws the page of a chapter that holds no text: the book cover, with the page view's drawer. */
class PageCallback(private val pageView: BookPageView2) {

    fun drawAd(bitmap: Bitmap) {
        val background = pageView.pageBackground ?: return
        val drawer = pageView.drawer
        if (drawer == null) {
            Canvas(bitmap).drawBitmap(background, 0f, 0f, null)
            return
        }
        drawer.layoutCover(pageView.layout.pageWidth, pageView.layout.pageHeight, pageView.layout)
        drawer.drawCover(background, bitmap, pageView.coverBitmap, pageView.layout)
    }
}
