/*
 * Fills a ribbon shape within its bounds, using a paint of the given color; alpha and color filter
 * are passed to that paint. The path is rebuilt from the current bounds on every draw, and empty
 * bounds draw nothing.
 */
package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** The ribbon drawn in a page's top corner when a bookmark falls on that page. */
class BookmarkDrawable(color: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val path = Path()

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (b.isEmpty) return
        path.reset()
        path.moveTo(b.left.toFloat(), b.top.toFloat())
        path.lineTo(b.right.toFloat(), b.top.toFloat())
        path.lineTo(b.right.toFloat(), b.bottom.toFloat())
        // The notch point sits at the horizontal center, a quarter of the height above the bottom;
        // for bounds 40 px tall it is 10 px up from the bottom edge.
        path.lineTo(b.exactCenterX(), b.bottom - b.height() / 4f)
        path.lineTo(b.left.toFloat(), b.bottom.toFloat())
        path.close()
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
