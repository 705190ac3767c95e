/*
 * Handles the two clicks TopFansFragment hands it, chosen by action: 0 closes the host activity
 * with its exit transition, and any other value shows loading and requests the reward list again;
 * both paths report the click to Sensors tracking.
 */
package com.evbetor.app.ui.bookdetail.topfans

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class TopFansClickListener(
    private val fragment: TopFansFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                fragment.mStateHelper.showLoading()
                fragment.mViewModel.requestBookRewardList()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
