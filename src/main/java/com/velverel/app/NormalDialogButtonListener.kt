/*
 * Handles a NormalDialog button click. buttonType 0 runs positiveAction and any other value runs
 * negativeAction; the dialog is then dismissed if shouldDismiss is set, and the click is reported
 * to the autotrack helper.
 */
package com.velverel.app

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class NormalDialogButtonListener(
    private val dialog: NormalDialog,
    private val buttonType: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (buttonType) {
            0 -> {
                dialog.positiveAction.invoke()
                if (dialog.shouldDismiss) {
                    dialog.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                dialog.negativeAction.invoke()
                if (dialog.shouldDismiss) {
                    dialog.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
