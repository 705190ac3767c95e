/*
 * Carries out one UI transition of the bind-email fragment, chosen by an integer code fixed at
 * construction. Codes 0 and 5 show the sending state, 2 shows the code state, 1 and 3 close the
 * host activity, and 4 either closes or swaps in the password form. Code 4 also stores a new pair
 * of these runnables (codes 6 and 7) in mAllState, so one step sets up the next ones, and code 6
 * may open email login before closing.
 */
package com.evbetor.app.ui.account.email.actfragment

import android.view.View
import net.lorrefen.sxyd.app.R
import com.evbetor.app.ui.authorization.email.EmailLoginActivity
import kotlin.Pair as c_2

/**
 * Runs one of [BindEmailFragment]'s deferred steps, picked by [action].
 */
class BindEmailActionRunnable(
    private val fragment: BindEmailFragment,
    private val action: Int,
) : Runnable {

    override fun run() {
        when(action) {
            0 -> {
                fragment.showSendingState()
            }
            1 -> {
                fragment.requireActivity().finish()
            }
            2 -> {
                fragment.showCodeState()
            }
            3 -> {
                fragment.requireActivity().finish()
            }
            4 -> {
                // With totalSteps 3 this step closes the activity instead of moving on to the password
                // form.
                if (fragment.mAllState.totalSteps == 3) {
                    fragment.requireActivity().finish()
                } else {
                    // The email and code views are hidden so that the password group is the only
                    // form on screen.
                    fragment.bindEmailCode.visibility = View.GONE
                    fragment.bindEmailView.visibility = View.GONE
                    fragment.setPassGroup.visibility = View.VISIBLE
                    fragment.pass1Edit.requestFocus()
                    fragment.loadingProgress.visibility = View.GONE

                    // The button starts enabled only if pass1 already holds text. With an empty
                    // field it is disabled and gets bg_email_action, otherwise
                    // bg_email_action_chose.
                    fragment.actionButton.isEnabled = fragment.pass1Edit.text.toString().isNotEmpty()
                    fragment.actionButton.setBackgroundResource(
                        if (fragment.pass1Edit.text.toString().isEmpty()) R.drawable.bg_email_action else R.drawable.bg_email_action_chose
                    )

                    fragment.setPassGroupTip.text = fragment.getString(R.string.email_setup_pass_hint)
                    fragment.actionText.text = fragment.getString(R.string.email_confirm)
                    // Step 4 makes the action button's click handler take its password-checking
                    // branch.
                    fragment.mAllState.step = 4
                    // Code 7 has no case of its own, so it runs the else branch, which shows the
                    // code state unless step is 11.
                    fragment.mAllState.setCallbacks(
                        c_2(BindEmailActionRunnable(fragment, 6), BindEmailActionRunnable(fragment, 7))
                    )
                }
            }
            5 -> {
                fragment.showSendingState()
            }
            6 -> {
                if (fragment.mAllState.totalSteps == 5) {
                    // Only totalSteps 5 opens email login with the stored email before closing. Every
                    // other count just closes.
                    EmailLoginActivity.startEmailLogin(fragment.requireContext(), fragment.mAllState.email)
                    fragment.requireActivity().finish()
                } else {
                    fragment.requireActivity().finish()
                }
            }
            else -> {
                // Every code other than 0 to 6 lands here. Step 11 leaves the current view
                // unchanged.
                if (fragment.mAllState.step != 11) {
                    fragment.showCodeState()
                }
            }
        }
    }
}
