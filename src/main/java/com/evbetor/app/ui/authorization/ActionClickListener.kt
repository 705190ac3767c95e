/*
 * Routes a dialog button click by action: 0 opens LoginActivity for result from a
 * LoginExpiredAlertActivity, 1 sends that activity back, and any other value runs target as a
 * Runnable. Each click is then reported to SensorsDataAutoTrackHelper.
 */
package com.evbetor.app.ui.authorization

import android.content.DialogInterface
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ActionClickListener(
    private val target: Any?,
    private val action: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                run {
                    // Actions 0 and 1 require target to be a LoginExpiredAlertActivity; any other
                    // type fails the cast with ClassCastException.
                    with((target as LoginExpiredAlertActivity)) {
                        startActivityForResult(
                            LoginActivity.createIntent(this),
                            100
                        )
                    }
                }
            }
            1 -> {
                run {
                    (target as LoginExpiredAlertActivity).onBackPressed()
                }
            }
            else -> {
                // A null target is accepted here and just skips the run.
                run {
                    (target as Runnable?)?.run()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
