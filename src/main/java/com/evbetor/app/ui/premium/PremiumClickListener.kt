/*
 * Handles two kinds of clicks on the premium list screen, chosen by mode: 0 closes the host
 * activity with its exit transition, and any other value retries loading. Both kinds report the
 * click to the analytics tracker.
 */
package com.evbetor.app.ui.premium

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PremiumClickListener(
    private val fragment: PremiumListFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> ActivityCompat.finishAfterTransition(fragment.requireActivity())
            else -> {
                // Retry path: shows the loading view, drops the view model's pending work, then
                // asks for user info again.
                fragment.mStateHelper.showLoading()
                fragment.mViewModel.dispose()
                fragment.mViewModel.requestUserInfo()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
