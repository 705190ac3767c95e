/*
 * Handles clicks on the explain page by type: 0 retries loading, and any other value goes back.
 */
package com.evbetor.app.ui.discount.explain

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DiscountExplainClickListener(private val fragment: DiscountExplainFragment, private val type: Int)
    : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                with(fragment) {
                    getStatusLayout().setStatus(0)
                    // Resets the status layout to 0; the pushed value makes the view model fetch
                    // the discount product again.
                    viewModel.value.retrySubject.onNext(0)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                with(fragment) {
                    activity?.onBackPressed()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }

    }
}
