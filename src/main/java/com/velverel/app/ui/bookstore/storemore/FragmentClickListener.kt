/*
 * Handles a click for a TagsFragment: type 0 retries, and any other type finishes the host
 * activity and then logs the click.
 */
package com.velverel.app.ui.bookstore.storemore

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class FragmentClickListener(val fragment: TagsFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // Throws NullPointerException if the clicked view is null.
            0 -> fragment.onRetryClick(v!!)
            else -> {
                fragment.requireActivity().finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
