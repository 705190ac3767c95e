/*
 * Carries out one navigation step of the e-mail sign-in flow, chosen by the stepId fixed at
 * construction, so instances can be stored and run later as actions. Most ids finish the hosting
 * activity or switch the fragment to its password, e-mail or register view. Ids 4, 6 and 7 choose
 * between these from emailRegistered, mAllState.result or mAllState.source. Id 8 builds the
 * nickname-and-password step itself and stores a new pair of runnables as the state's current
 * action.
 */
package com.evbetor.app.ui.authorization.email

import android.view.View
import org.greenrobot.eventbus.EventBus
import kotlin.Pair as c_2
import com.evbetor.app.ui.authorization.SocialSignInFragment
import net.lorrefen.sxyd.app.R

class EmailLoginRunnable(private val fragment: EmailLoginFragment,
                         private val stepId: Int) : Runnable {

    override fun run() {
        when (stepId) {
            0 -> {
                fragment.showPasswordLogin()
            }
            1 -> {
                fragment.requireActivity().finish()
            }
            2 -> {
                fragment.showEmailLogin()
            }
            3 -> {
                fragment.requireActivity().finish()
            }
            4 -> {
                // A registered address goes to password login and records result 2, which step 6
                // reads later.
                if (fragment.emailRegistered) {
                    val state = fragment.mAllState
                    state.result = 2
                    fragment.showPasswordLogin()
                } else {
                    fragment.showRegisterStep()
                }
            }
            5 -> {
                fragment.requireActivity().finish()
            }
            6 -> {
                val state = fragment.mAllState
                // Result 2 finishes the activity and posts SocialSignInFragment's success event;
                // any other value returns to the register view.
                if (state.result == 2) {
                    fragment.requireActivity().finish()
                    EventBus.getDefault().post(SocialSignInFragment.LoginSuccessEvent.EVENT)
                } else {
                    fragment.showRegisterStep()
                }
            }
            7 -> {
                val state = fragment.mAllState
                // Source 2 closes the activity instead of returning to e-mail entry.
                if (state.source == 2) {
                    fragment.requireActivity().finish()
                } else {
                    fragment.showEmailLogin()
                }
            }
            8 -> {
                // resetViews runs first so that only the views made visible below remain shown.
                fragment.resetViews()
                fragment.emailSetPassGroupBinding.visibility = View.VISIBLE
                fragment.emailActionGroup.visibility = View.VISIBLE
                fragment.emailActionText.visibility = View.VISIBLE
                fragment.emailAction.visibility = View.VISIBLE
                fragment.emailActionProgress.visibility = View.GONE
                fragment.emailActionAgain.visibility = View.GONE
                fragment.emailSetNickEdit.requestFocus()
                // The button is enabled only when both fields are non-empty; the length limits are
                // checked on click by the listener's step 4.
                val enable = fragment.emailSetNickEdit.text.toString().isNotEmpty() && fragment.emailSetPassEdit.text.toString().isNotEmpty()
                fragment.emailAction.isEnabled = enable
                fragment.emailAction.setBackgroundResource(if (enable) R.drawable.bg_email_action else R.drawable.bg_email_action_not_allow)
                fragment.viewToolbar.title = fragment.getString(R.string.email_setup_pass)
                fragment.emailActionText.setText(fragment.getString(R.string.email_finish_register))
                val state = fragment.mAllState
                // Step 4 makes the listener's action 0 submit the registration.
                state.step = 4
                // c_2 is kotlin.Pair under an import alias; the first element (id 10) finishes
                // with the success event, and the second (id 11) reaches the else branch and shows
                // the register step.
                val ea = c_2(EmailLoginRunnable(fragment, 10), EmailLoginRunnable(fragment, 11))
                state.setAction(ea)
            }
            9 -> {
                fragment.showEmailLogin()
            }
            10 -> {
                fragment.requireActivity().finish()
                EventBus.getDefault().post(SocialSignInFragment.LoginSuccessEvent.EVENT)
            }
            else -> {
                fragment.showRegisterStep()
            }
        }
    }
}
