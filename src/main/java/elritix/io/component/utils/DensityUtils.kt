package elritix.io.component.utils

import android.content.res.Resources

/**
 * dp and sp to pixels, by the display metrics of the system resources (no context needed).
 */
object DensityUtils {

    /** [dp] in whole pixels, rounded. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun spToPx(sp: Float): Float = sp * Resources.getSystem().displayMetrics.scaledDensity
}
