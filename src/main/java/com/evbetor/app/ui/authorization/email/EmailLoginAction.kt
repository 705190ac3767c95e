/*
 * Runs one step of the email login and registration flow on an EmailLoginFragment1, chosen by the
 * index fixed at construction. Depending on that index, a step shows another form, finishes the
 * host activity, or sets up the nickname view. Some branches read fragment state first:
 * emailChecked, mAllState.registerState or mAllState.loginState. Step 7 creates two more
 * instances, with indices 9 and 10, and hands them to mAllState, so one step can wire up the next.
 * Any index outside 0 to 10 falls to the else branch and finishes the activity.
 */
package com.evbetor.app.ui.authorization.email

import android.view.View
import androidx.databinding.g_2
import androidx.work.impl.model.c_2
import com.evbetor.app.ui.authorization.SocialSignInFragment
import net.lorrefen.sxyd.app.R

class EmailLoginAction(
    val fragment: EmailLoginFragment1,
    val index: Int
) : Runnable {
    override fun run() {
        // Each branch applies to the same fragment; the index never changes after construction, so
        // repeated runs repeat the same step.
        when (index) {
            0 -> {
                fragment.apply {
                    showLoginPasswordStep()
                }
            }
            1 -> {
                fragment.apply {
                    requireActivity().finish()
                }
            }
            2 -> {
                fragment.apply {
                    if (emailChecked) {
                        // Setting registerState to 2 here is what case 5 later checks: with 2 it
                        // finishes the activity, and with any other value it returns to the
                        // register-email form.
                        mAllState.registerState = 2
                        showLoginPasswordStep()
                    } else {
                        showRegisterEmailStep()
                    }
                }
            }
            3 -> {
                fragment.apply {
                    requireActivity().finish()
                }
            }
            4 -> {
                fragment.apply {
                    showLoginEmailStep()
                }
            }
            5 -> {
                fragment.apply {
                    // The activity finishes only after case 2 has recorded registerState 2;
                    // otherwise the user goes back to the register-email form.
                    if (mAllState.registerState == 2) {
                        requireActivity().finish()
                        g_2.a().f(SocialSignInFragment.LoginSuccessEvent.EVENT)
                    } else {
                        showRegisterEmailStep()
                    }
                }
            }
            6 -> {
                fragment.apply {
                    // A loginState of 2 ends the flow; any other value sends the user back to the
                    // login email form.
                    if (mAllState.loginState == 2) {
                        requireActivity().finish()
                    } else {
                        showLoginEmailStep()
                    }
                }
            }
            7 -> {
                fragment.apply {
                    // Hides both bind views, the loading indicator and registration step 1, then
                    // shows step 2 of the registration view.
                    bindEmailCode.visibility = View.GONE
                    bindEmailPwd.visibility = View.GONE
                    emailRegisterView.visibility = View.VISIBLE
                    emailRegisterSetp1Ref.visibility = View.GONE
                    emailRegisterSetp2Ref.visibility = View.VISIBLE
                    emailLoadingProgress.visibility = View.GONE
                    nikeName2.requestFocus()
                    // The action is enabled only when the nickname is non-empty, and the
                    // background follows the same test: an empty nickname gets bg_email_action, a
                    // typed one gets bg_email_action_chose.
                    activityEmailAction.isEnabled = nikeName2.text.toString().isNotEmpty()
                    activityEmailAction.setBackgroundResource(
                        if (nikeName2.text.toString().isEmpty()) R.drawable.bg_email_action else R.drawable.bg_email_action_chose
                    )
                    toolbar.title = getString(R.string.email_register_user_title)
                    activityEmailActionText.text = getString(R.string.email_finish_register)
                    mAllState.currentStep = 4
                    // Registers the actions for indices 9 and 10 as this step's results: 9
                    // finishes the activity and 10 returns to the register-email form.
                    mAllState.setResultActions(
                        c_2(
                            EmailLoginAction(
                                this,
                                9
                            ),
                            EmailLoginAction(this, 10)
                        )
                    )
                }
            }
            8 -> {
                fragment.apply {
                    showLoginEmailStep()
                }
            }
            9 -> {
                fragment.apply {
                    requireActivity().finish()
                    g_2.a().f(SocialSignInFragment.LoginSuccessEvent.EVENT)
                }
            }
            10 -> {
                fragment.apply {
                    showRegisterEmailStep()
                }
            }
            else -> {
                fragment.apply {
                    requireActivity().finish()
                }
            }
        }
    }
}
