/*
 * Performs the step changes for ChangeEmailFragment when mAllState runs a stored callback, with
 * actionId choosing the change. Ids 1 and 3 close the activity. Id 0 moves to the new-email step,
 * and id 2 and unlisted ids return to the current-email step. Id 5 chooses by mAllState.mode and
 * id 6 by mAllState.phase. Id 4 builds the code-entry step in place, sets state 3 and registers a
 * new Pair of runnables, so the next callback runs come from this class again.
 */
package com.evbetor.app.ui.account.email.actfragment

import android.text.method.LinkMovementMethod
import android.view.View
import com.evbetor.app.util.CommonUtils
import net.lorrefen.sxyd.app.R
import kotlin.Pair as c_2

class ChangeEmailRunnable(val fragment: ChangeEmailFragment, val actionId: Int) : Runnable {
    override fun run() {
        val x = fragment
        when (actionId) {
            0 -> x.showNewEmailStep()
            1 -> x.requireActivity().finish()
            2 -> x.showCurrentEmailStep()
            3 -> x.requireActivity().finish()
            4 -> {
                // Hides both per-address code views and shows the shared code group, so only one
                // code input is visible.
                x.oldEmailVC.visibility = View.GONE
                x.newEmailVC.visibility = View.GONE
                x.oldEmailVCGroup.visibility = View.VISIBLE
                x.activityEmailSubtext.text = String.format(x.getString(R.string.email_to_check_code_hint), x.mAllState.email)
                x.activityEmailSubtext.visibility = View.VISIBLE
                x.emailInfo.visibility = View.VISIBLE
                x.emailVC.visibility = View.VISIBLE
                x.activityEmailTextGroup.visibility = View.VISIBLE
                x.emailVC.requestFocus()
                x.viewToolbar.title = x.getText(R.string.user_email_bind)
                val builder = CommonUtils.blueBoldSpan(x.getString(R.string.user_info_to_bind_code))
                x.emailInfo.movementMethod = LinkMovementMethod.getInstance()
                x.emailInfo.text = builder
                // The finish button is enabled and highlighted only if the code field already
                // holds text. An empty field gives a disabled button with the bg_email_action
                // background.
                x.emailEnd.isEnabled = x.emailVC.text!!.isNotEmpty()
                x.emailEnd.setBackgroundResource(if (x.emailVC.text!!.length == 0) R.drawable.bg_email_action else R.drawable.bg_email_action_chose)
                x.activityEmailActionText.text = x.getText(R.string.email_change_act_bind_end)
                // State 3 makes the next submit click take the code-check branch of
                // ChangeEmailClickListener. The Pair puts id 6 first, which is what a callback
                // click then runs.
                x.mAllState.state = 3
                x.mAllState.setCallbacks(
                    c_2(
                        ChangeEmailRunnable(x, 6),
                        ChangeEmailRunnable(x, 7)
                    )
                )
            }
            5 -> {
                // Mode 1 goes back to the new-email step, and any other mode closes the activity.
                if (x.mAllState.mode == 1) {
                    x.showNewEmailStep()
                } else {
                    x.requireActivity().finish()
                }
            }
            6 -> {
                // Only phase 3 closes the activity; in any other phase this callback does nothing.
                if (x.mAllState.phase == 3) {
                    x.requireActivity().finish()
                }
            }
            else -> x.showCurrentEmailStep()
        }
    }

}
