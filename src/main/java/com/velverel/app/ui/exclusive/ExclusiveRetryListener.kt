/*
 * On a retry click, shows the loading state, clears the running requests of the view model and
 * reloads its sections with useCache true, then reports the click to the analytics helper.
 */
package com.velverel.app.ui.exclusive

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ExclusiveRetryListener(val fragment: ExclusiveFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            mStateHelper.showLoading()
            with(getViewModel()) {
                onCleared()
                loadHomeData(true)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
