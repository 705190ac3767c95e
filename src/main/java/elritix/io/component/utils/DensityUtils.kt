package elritix.io.component.utils

import android.content.res.Resources
import android.util.TypedValue

/** Converts dp and sp sizes to pixels of this screen, rounded to the nearest pixel for ints. */
object DensityUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp(dp.toFloat()) + 0.5f).toInt()

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dp2px(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun sp(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
}
