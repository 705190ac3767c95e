package androidx.constraintlayout.motion.widget

import app.util.AppUtils

/**
 * The shrunk date helper the discount dialog and header call as e_2.l(millis, pattern): the time
 * formatted with the pattern, which AppUtils.formatDate does under its readable name.
 */
object e_2 {
    @JvmStatic
    fun l(timeInMilli: Long, pattern: String): String = AppUtils.formatDate(timeInMilli, pattern)
}
