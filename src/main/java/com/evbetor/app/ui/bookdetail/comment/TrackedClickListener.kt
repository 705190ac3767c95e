/*
 * A pressable text span whose click records an analytics event for the clicked view; the colors
 * and the underline flag go to PressableSpan.
 */
package com.evbetor.app.ui.bookdetail.comment

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import span.PressableSpan

class TrackedClickListener(
    textColor: Int,
    pressedColor: Int,
    private val type: Int,
    isUnderline: Boolean
) : PressableSpan(textColor, pressedColor, isUnderline) {
    override fun onClick(view: View) {
        // Every type value, including unknown ones, makes the same tracking call.
        when (type) {
            0 -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            2 -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            else -> SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
