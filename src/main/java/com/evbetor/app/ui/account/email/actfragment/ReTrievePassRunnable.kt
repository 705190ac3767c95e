/*
 * Runs the steps of the retrieve-password screen on a ReTrievePassFragment, selected by step. Step
 * 2 swaps the code-entry view for the new-password view, moves mAllState.step to 4 and gives
 * mAllState the pair of instances for steps 4 and 5. Steps 1, 3 and 4 finish the activity, while
 * step 0 and the default refresh the views.
 */
package com.evbetor.app.ui.account.email.actfragment

import android.view.View
import kotlin.Pair as FlowCallbacks
import dialog.EmailDialog
import net.lorrefen.sxyd.app.R

class ReTrievePassRunnable(
    val fragment: ReTrievePassFragment,
    val step: Int,
) : Runnable {

    override fun run() {
        when (step) {
            0 -> fragment.run {
                fragment.updateViews()
            }
            1 -> fragment.run {
                fragment.requireActivity().finish()
            }
            // Switch the form from code entry to new-password entry.
            2 -> fragment.run {
                fragment.bindEmailCode.setVisibility(View.GONE)
                fragment.changeEmailView.setVisibility(View.VISIBLE)
                fragment.newPwd12.requestFocus()
                // Here the button state follows the code field rather than a password field, so
                // the button starts enabled when a code was typed.
                fragment.getActivityEmailAction().isEnabled = fragment.activityEmailCodeEdit.text.length > 0
                fragment.getActivityEmailAction().setBackgroundResource(if (fragment.activityEmailCodeEdit.text.length == 0) R.drawable.bg_email_action else R.drawable.bg_email_action_chose)
                fragment.activityEmailSetPassGroupTip.setText(fragment.getString(R.string.email_setup_pass_hint))
                fragment.activityEmailActionText.setText(fragment.getString(R.string.email_confirm))
                // With step 4, the next ReTrievePassClickListener action 0 validates and submits
                // the new passwords instead of checking the code again.
                fragment.mAllState.step = 4
                fragment.mAllState.schedule(FlowCallbacks(ReTrievePassRunnable(fragment, 4), ReTrievePassRunnable(fragment, 5)))
            }
            3 -> fragment.run {
                fragment.requireActivity().finish()
            }
            4 -> fragment.run {
                // Result 5 opens the email login dialog for the stored email before finishing; any
                // other result only finishes.
                when (fragment.mAllState.result) {
                    5 -> {
                        EmailDialog.openEmailLogin(fragment.requireContext(), fragment.mAllState.email)
                        fragment.requireActivity().finish()
                    }
                    else -> {
                        fragment.requireActivity().finish()
                    }
                }
            }
            else -> fragment.run {
                // This branch covers step 5 and any other value, and the views refresh only at
                // stage 11.
                when (fragment.mAllState.stage) {
                    11 -> fragment.updateViews()
                    else -> {
                    }
                }
            }
        }
    }
}
