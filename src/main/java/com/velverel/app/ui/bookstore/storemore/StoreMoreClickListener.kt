/*
 * Handles clicks for a StoreMoreFragment, with action choosing the effect. Action 0 shows loading
 * and pushes offset 0 into the view model's searchSubject. Action 1 scrolls the list to the top,
 * hides the to-top button and resets pageIndex. Any other value goes back.
 */
package com.velverel.app.ui.bookstore.storemore

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class StoreMoreClickListener(val fragment: StoreMoreFragment,val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.mStateHelper.showLoading()
                fragment.mViewModel.searchSubject.onNext(0)
            }
            1 -> {
                fragment.listView.scrollToPosition(0)
                fragment.viewToTop.visibility = View.GONE
                fragment.pageIndex = 0
            }
            else -> {
                val activity = fragment.activity
                if (activity != null) {
                    activity.onBackPressed()
                }
            }
        }
        // Runs after every branch, so each click is passed to the analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
