package batchclick

import android.view.View
import com.evbetor.app.ui.reader.dialog.ReaderProgressFragment
import com.evbetor.app.view.ExitDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Click listener shared under one name; [kind] picks the screen [target] is. Kind 7: the exit
 * dialog's "receive" button hands button 2 (open the welfare page) to the dialog's listener.
 * Kind 5: the reading-progress sheet's positive button asks its callback to jump to the saved
 * progress (a sheet without one only closes), then closes the sheet.
 */
class BatchClickAction(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            7 -> with(target as ExitDialog) {
                dismiss()
                clickListener?.onClick(this, 2)
            }
            5 -> with(target as ReaderProgressFragment) {
                progressCallback?.onJumpToProgress()
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
