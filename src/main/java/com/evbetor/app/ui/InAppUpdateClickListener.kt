/*
 * Handles the snackbar's install action: it asks the app update manager to finish installing the
 * downloaded update, then records the click for analytics.
 */
package com.evbetor.app.ui

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class InAppUpdateClickListener(@JvmField val activity: MainActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.lifecycleObserver.appUpdateManager.completeUpdate()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
