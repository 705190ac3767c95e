/*
 * Runs the action for a dialog button by eventType. Event 0 dismisses the SignSuccessDialog. Event
 * 1 shows the "check_in" ad through the welfare fragment's AdsDelegateFragment and then dismisses.
 * Any other value dismisses the listener as a platform Dialog. The listener object is cast to the
 * concrete type each branch needs, so it must match eventType.
 */
package com.velverel.app.ui.welfare

import android.view.View
import com.evbetor.app.ads.AdsDelegateFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class WelfareDialogClickListener(
    val listener: View.OnCreateContextMenuListener,
    val eventType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (eventType) {
            0 -> {
                (listener as SignSuccessDialog).dismiss()
            }

            1 -> {
                val signDialog = (listener as SignSuccessDialog)
                // Both the ad and the dismiss happen only when welfareFragment is set.
                signDialog.welfareFragment?.also {
                    ((it as WelfareFragment).adsFragment.value as AdsDelegateFragment).showAd("check_in")
                    signDialog.dismiss()
                }

            }
            else -> {
                (listener as android.app.Dialog).dismiss()
            }
        }
        // Every click is reported for tracking, whatever the event type.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
