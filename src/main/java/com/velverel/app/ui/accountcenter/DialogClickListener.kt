/*
 * Maps an action code to dialog behavior. Code 0 only dismisses, 1 runs the positive callback then
 * dismisses, and any other code runs the negative callback then dismisses. After the branch, the
 * click is reported to SensorsDataAutoTrackHelper.
 */
package com.velverel.app.ui.accountcenter

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DialogClickListener(
    val dialog: BindEmailDialog,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.onPositiveClick?.invoke()
                dialog.dismiss()
            }
            else -> {
                dialog.onNegativeClick?.invoke()
                dialog.dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
