/*
 * Drives the steps of the change-password screen on a ChangePassFragment, and each instance runs
 * only the branch its step selects. Step 0 swaps the code-entry views for the new-password group,
 * sets mAllState.step to 4 and gives mAllState a pair of further instances for steps 2 and 3.
 * Steps 1 and 2 and any unknown step finish the activity, while steps 3 and 4 only refresh the
 * views.
 */
package com.evbetor.app.ui.account.email.actfragment

import android.view.View
import kotlin.Pair as FlowCallbacks
import dialog.EmailDialog
import net.lorrefen.sxyd.app.R

class ChangePassRunnable (
        val fragment: ChangePassFragment,
        val step: Int,
) : Runnable {

    override fun run() {
        when (step) {
            // Switch the form from code entry to new-password entry.
            0 -> fragment.run {
                fragment.setPassGroup.setVisibility(View.VISIBLE)
                fragment.bindEmailCode.setVisibility(View.GONE)
                fragment.newPwd12.requestFocus()
                // The button is enabled, and gets the chosen background, only when the first
                // new-password field already holds text; empty text gives the plain
                // bg_email_action.
                fragment.getActivityEmailAction().isEnabled = fragment.newPwd12.text.toString().length > 0
                fragment.getActivityEmailAction().setBackgroundResource(if (fragment.newPwd12.text.toString().length == 0) R.drawable.bg_email_action else R.drawable.bg_email_action_chose)
                fragment.setPassHint.setText(fragment.getString(R.string.email_setup_pass_hint))
                fragment.confirmText.setText(fragment.getString(R.string.email_confirm))
                fragment.mAllState.step = 4
                // The first runnable of the pair finishes the flow, and the second refreshes the
                // form only when stage is 11.
                fragment.mAllState.schedule(FlowCallbacks(ChangePassRunnable(fragment, 2), ChangePassRunnable(fragment, 3)))
            }
            1 -> fragment.run {
                fragment.requireActivity().finish()
            }
            2 -> fragment.run {
                when (fragment.mAllState.result) {
                    // Result 5 opens the email login dialog for mAllState.email before finishing;
                    // any other result only finishes.
                    5 -> {
                        EmailDialog.openEmailLogin(fragment.requireContext(), fragment.mAllState.email)
                        fragment.requireActivity().finish()
                    }
                    else -> {
                        fragment.requireActivity().finish()
                    }
                }
            }
            3 -> fragment.run {
                when (fragment.mAllState.stage) {
                    11 -> fragment.updateViews()
                    else -> {
                    }
                }
            }
            4 -> fragment.run {
                fragment.updateViews()
            }
            else -> fragment.run {
                fragment.requireActivity().finish()
            }
        }
    }
}
