package dialog

import android.view.View
import com.evbetor.app.view.manager.MultiModeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The buttons of the add-to-shelf prompt (MultiModeDialog mode 1): [button] 0 adds, running the
 * Runnable its owner keeps in actionInfo; any other button only closes the prompt.
 */
class AddToBookshelfClickListener(val dialog: MultiModeDialog, val button: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
        if (button == 0) {
            (dialog.actionInfo as? Runnable)?.run()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
