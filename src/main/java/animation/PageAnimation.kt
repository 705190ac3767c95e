package animation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

/**
 * How a page turn is drawn. The moving page is the one that leaves (turning forward) or comes
 * back (turning back); pos is the edge of the moving page that faces the still page: its right
 * edge for sideways turns, its bottom edge for vertical ones.
 */
abstract class PageAnimation {
    protected val shadowPaint = Paint().apply { color = 0x33000000 }

    /** How far past its resting edge a drag may push the moving page. */
    open fun overscroll(): Int = 0

    abstract fun draw(canvas: Canvas, moving: Bitmap, still: Bitmap, posX: Float, posY: Float, width: Int, height: Int)
}

/** The moving page slides over the still page, which stays in place. */
class OverlayAnimation : PageAnimation() {
    override fun draw(canvas: Canvas, moving: Bitmap, still: Bitmap, posX: Float, posY: Float, width: Int, height: Int) {
        canvas.drawBitmap(still, 0f, 0f, null)
        canvas.drawBitmap(moving, posX - width, 0f, null)
        canvas.drawRect(posX, 0f, posX + 8f, height.toFloat(), shadowPaint)
    }
}

/** Both pages slide together sideways, the still page pushed by the moving one. */
class TranslationAnimation : PageAnimation() {
    override fun draw(canvas: Canvas, moving: Bitmap, still: Bitmap, posX: Float, posY: Float, width: Int, height: Int) {
        canvas.drawBitmap(moving, posX - width, 0f, null)
        canvas.drawBitmap(still, posX, 0f, null)
    }
}

/** Both pages slide together up or down; turns are decided by vertical motion. */
class VerticalAnimation : PageAnimation() {
    override fun draw(canvas: Canvas, moving: Bitmap, still: Bitmap, posX: Float, posY: Float, width: Int, height: Int) {
        canvas.drawBitmap(moving, 0f, posY - height, null)
        canvas.drawBitmap(still, 0f, posY, null)
    }
}
