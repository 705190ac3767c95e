/*
 * Handles clicks on the discount user page: action 0 goes back, and any other action resets the
 * view status and asks the view model to reload.
 */
package com.evbetor.app.ui.discount.user

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DiscountUserClickListener(val fragment: DiscountUserFragment, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(fragment) {
            when (action) {
                0 -> {
                    activity?.onBackPressed()
                }
                else -> {
                    viewStatus.setStatus(0)
                    userViewModel.b()
                    // Pushing onto reloadSubject makes DiscountUserViewModel fetch the discount
                    // info again.
                    userViewModel.reloadSubject.onNext(0)
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
