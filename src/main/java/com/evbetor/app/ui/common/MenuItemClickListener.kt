/*
 * Turns a click on a menu button into an Action for its MenuDialog, chosen by an integer type
 * code, then reports the click to the Sensors Data auto-track helper. Types 0 to 2 send BACK,
 * REFRESH or FORWARD and close the dialog, type 3 sends REPORT and leaves it open, and any other
 * code only closes it.
 */
package com.evbetor.app.ui.common

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class MenuItemClickListener constructor(
    private val dialog: MenuDialog,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                dialog.onActionSelected?.invoke(Action.BACK)
                dialog.dismiss()
            }
            1 -> {
                dialog.onActionSelected?.invoke(Action.REFRESH)
                dialog.dismiss()
            }
            2 -> {
                dialog.onActionSelected?.invoke(Action.FORWARD)
                dialog.dismiss()
            }
            3 -> {
                dialog.onActionSelected?.invoke(Action.REPORT)
            }
            else -> dialog.dismiss()
        }
        // Tracking runs for every type, after the action and any dismissal.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
