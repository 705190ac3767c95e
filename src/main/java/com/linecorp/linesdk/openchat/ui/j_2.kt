package com.linecorp.linesdk.openchat.ui

import android.view.View
import com.evbetor.app.view.ExitDialog

/**
 * The app's click listener kept under the name the shrinker gave it; [kind] picks the screen
 * [target] is. Kind 7: the exit dialog's "continue reading" button closes the dialog.
 */
class j_2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            7 -> (target as ExitDialog).dismiss()
        }
    }
}
