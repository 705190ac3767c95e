/*
 * One click listener for two genre buttons. Kind 0 finishes the activity after any running
 * transition, and any other kind shows the loading state and reloads the view model.
 */
package com.velverel.app.ui.genre

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class GenreClickListener(val fragment: GenreFragment, val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                fragment.run {
                    mStateHelper.showLoading()
                    with(mViewModel) {
                        b()
                        load()
                    }
                }
                // Both branches report the click to analytics only after their own work is done.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
