/*
 * Click handler for the reader progress dialog, chosen by action: 0 only closes the dialog, while
 * any other value first moves the reader to the chapter and position saved in the presenter's read
 * log and then closes it. Both paths report the click to the analytics tracker.
 */
package com.evbetor.app.ui.reader.dialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.reader.ReaderActivity
import app.model.ReadLog

class ReaderDialogClickListener(val dialog: ReaderProgressDialog, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                val listener = dialog.progressPresenter
                // With no presenter the dialog still closes, but the reader does not move.
                if (listener != null) {
                    // Move the reader to the position stored in the read log
                    val activity = listener.activity as ReaderActivity
                    val log = listener.log as ReadLog
                    val viewModel = activity.mViewModel
                    viewModel.jumpToChapter(log.chapterId, log.chapterPosition, false)
                }
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
