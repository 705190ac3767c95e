/*
 * Draws a battery icon into its bounds with one public paint: a 1 px stroked body, a filled cap on
 * the right, and a filled bar inset by 2 px whose width follows batteryLevel, read anew on each
 * draw. Alpha and color filter go to that paint, and empty bounds draw nothing.
 */
package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * The battery gauge in the reader's footer: an outline with a cap, filled in proportion to
 * batteryLevel (0 to 100).
 */
class BatteryDrawable : Drawable() {
    @JvmField var batteryLevel = 100
    @JvmField val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (b.isEmpty) return
        // The cap takes one twelfth of the width; with 120 px bounds the body spans 110 px and the
        // cap 10 px.
        val capWidth = b.width() / 12f
        val body = RectF(b.left.toFloat(), b.top.toFloat(), b.right - capWidth, b.bottom.toFloat())
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        canvas.drawRect(body, paint)
        paint.style = Paint.Style.FILL
        rect.set(body.right, b.top + b.height() / 3f, b.right.toFloat(), b.bottom - b.height() / 3f)
        canvas.drawRect(rect, paint)
        val inset = 2f
        // Fill width scales with the clamped level: a 104 px body less two 2 px insets leaves 100
        // px, so level 37 fills 37 px, and 150 fills as 100.
        rect.set(
            body.left + inset,
            body.top + inset,
            body.left + inset + (body.width() - inset * 2) * batteryLevel.coerceIn(0, 100) / 100f,
            body.bottom - inset,
        )
        canvas.drawRect(rect, paint)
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
