package com.evbetor.app.ui.account.email.actfragment

import android.view.View
import com.evbetor.app.view.FlipAnimationDialog

/**
 * One click listener shared by several screens; [action] picks what a click does, and [target] must
 * be the screen that action belongs to (a mismatch throws ClassCastException).
 */
class ActionClickListener(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // The page-flip dialog's overlay option.
            3 -> FlipAnimationDialog.selectOverlay(target as FlipAnimationDialog, v)
            else -> throw IllegalArgumentException("No click action $action")
        }
    }
}
