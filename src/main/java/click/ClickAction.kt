package click

import android.view.View
import com.evbetor.app.ui.reader.dialog.ReaderProgressFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Click listener shared under one name; [kind] picks the screen [target] is. Kind 4: the
 * reading-progress sheet's negative button closes the sheet and leaves the reader where it is.
 */
class ClickAction(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            4 -> with(target as ReaderProgressFragment) {
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
