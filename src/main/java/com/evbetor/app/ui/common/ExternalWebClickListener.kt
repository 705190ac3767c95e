/*
 * One listener class serves two controls of an ExternalWebFragment: click type 0 reloads its web
 * view, and any other type finishes the hosting activity. Both cases report the click to the
 * analytics helper.
 */
package com.evbetor.app.ui.common

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ExternalWebClickListener(
    private val fragment: ExternalWebFragment,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                fragment.binding!!.webView.reload()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                fragment.getActivity()?.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
