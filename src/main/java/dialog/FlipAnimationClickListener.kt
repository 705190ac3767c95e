package dialog

import android.content.DialogInterface
import android.view.View
import android.widget.CheckedTextView
import com.evbetor.app.view.manager.MultiModeDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * A choice in the page-flip dialog (MultiModeDialog's default mode): [which] is the FlipAnimation
 * ordinal of the tapped row (0 overlay, 1 translation). The row is checked, the choice goes to
 * the listener the dialog holds in actionInfo, and the dialog closes.
 */
class FlipAnimationClickListener(val dialog: MultiModeDialog, val which: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        select(dialog, which)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    companion object {
        /** Checks row [which] only, reports it to the dialog's listener and closes the dialog. */
        @JvmStatic
        fun select(dialog: MultiModeDialog, which: Int) {
            (dialog.primaryView as CheckedTextView).isChecked = which == 0
            (dialog.secondView as CheckedTextView).isChecked = which == 1
            (dialog.thirdView as CheckedTextView).isChecked = which == 2
            (dialog.actionInfo as? DialogInterface.OnClickListener)?.onClick(dialog, which)
            dialog.dismiss()
        }
    }
}
