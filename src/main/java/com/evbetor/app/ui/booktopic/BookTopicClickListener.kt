/*
 * Handles two kinds of click on the topic screen by type. 0 leaves the screen through back
 * navigation, and any other value shows the loading layout and requests offset 0 again.
 */
package com.evbetor.app.ui.booktopic

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.sxyd.app.R

class BookTopicClickListener(
    val fragment: BookTopicFragment,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (type == 0) {
            val activity = fragment.activity
            activity?.onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        fragment.adapter.setEmptyView(R.layout.layout_loading_common, fragment.listView)
        fragment.viewModel.b()
        fragment.viewModel.selectionSubject.onNext(0)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
