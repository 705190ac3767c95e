/*
 * Finishes the given activity on click, then passes the clicked view to SensorsDataAutoTrackHelper
 * for click tracking.
 */
package com.velverel.app.ui.accountcenter.nickname

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class NavigationClickListener(val activity: NickNameActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
