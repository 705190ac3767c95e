/*
 * A link span whose click sends the token's value to the parser's listener, if one is set at click
 * time, and then records the click with Sensors analytics.
 */
package com.evbetor.app.util

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import span.PressableSpan

class LinkSpan(
    val parser: RichTextParser,
    val token: TextToken,
    normalColor: Int,
    pressedColor: Int
) : PressableSpan(normalColor, pressedColor, true) {

    override fun onClick(widget: View) {
        val listener = parser.listener
        listener?.onResult(token.value)

        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }
}
