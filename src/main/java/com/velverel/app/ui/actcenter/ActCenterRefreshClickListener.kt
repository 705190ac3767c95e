/*
 * Retry handler for the error layout. It shows the loading state, resets the offset to "0" and
 * requests the first page again, then reports the click to analytics.
 */
package com.velverel.app.ui.actcenter

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ActCenterRefreshClickListener(val fragment: ActCenterFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.statusLayoutHelper?.showLoading()
        fragment.offset = "0"
        fragment.viewModel!!.offsetSubject.onNext(fragment.offset)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
