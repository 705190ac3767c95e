/*
 * Handles clicks for two record fragments, chosen by kind. Kind 0 backs out of the batch log. Any
 * other kind resets the status view and then reloads this book's chapter purchases from offset 0.
 * Both paths then report the click to Sensors Analytics.
 */
package com.velverel.app.ui.accountcenter.record.subscribe

import android.view.View
import androidx.fragment.app.Fragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ClickHandler(val owner: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(it: View) {
        val b = owner
        when (kind) {
            0 -> {
                b as BatchSubscribeLogFragment
                with(b) {
                    activity?.onBackPressed()
                }
            }
            else -> {
                // A kind other than 0 with any other owner throws here.
                b as ChapterSubscribeFragment
                with(b) {
                    with(binding!!) {
                        // The status is set first, then b() runs, and only then is the new request
                        // made.
                        recordStatus.setStatus(0)
                        mViewModel.b()
                        mViewModel.requestChapterSubscribeData(0, bookId)
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
