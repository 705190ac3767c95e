package com.evbetor.app.ui.account.bind

import android.view.View
import com.evbetor.app.view.ExitDialog

/**
 * Click listener shared under one name; [kind] picks the screen [target] is. Kind 7: the exit
 * dialog's "exit" button hands button 1 (leave the app) to the dialog's listener.
 */
class BindActionListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            7 -> with(target as ExitDialog) {
                dismiss()
                clickListener?.onClick(this, 1)
            }
        }
    }
}
