/*
 * Handles the buttons of the email bind, change and password screens, with one listener per button
 * kind chosen by eventType. A submit click reads mAllState.step, validates that step's input and
 * starts the matching viewModel request, picked by the flow type string. Values gathered along the
 * way, the email at step 2 and the code at steps 3 and 11, are stored in mAllState so step 4 can
 * send them. Failed checks pass a string resource to y_2.m.
 */
package com.evbetor.app.ui.account.email

import android.view.View
import androidx.credentials.y_2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.regex.Pattern
import com.evbetor.app.ui.authorization.email.EmailLoginActivity
import net.lorrefen.sxyd.app.R

// eventType 0 submits the current step; the other types finish, resend, clear or go back.
class EmailBindClickListener(private val fragment: EmailBindFragment, private val eventType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // eventType 0 is submit, 1 finish, 2 resend code, 3 and 4 clear a field, and any other
        // value runs the state's back action.
        when (eventType) {
            0 -> {
                // The progress view is shown before validation. Each failing branch below that
                // hides it again does so itself.
                fragment.mViewEmailActionProgress2.setVisibility(View.VISIBLE)
                when (fragment.mAllState.step) {
                    1 -> {
                        val trim = fragment.mViewEmailPWEdit2.text.toString().trim()
                        // Trimmed length must be 6 to 18 inclusive: "abc12" (5) is rejected,
                        // "abc123" (6) is accepted.
                        if (trim.length in 6..18)
                            fragment.viewModel.getPassCode(trim)
                        else {
                            y_2.m(fragment.requireContext(), fragment.getString(R.string.email_set_pass_hint))
                        }
                    }
                    2 -> {
                        fragment.mViewEmailActionText2.setText(fragment.getString(R.string.email_step_be_sending))
                        val trim2 = fragment.mViewEmailEdit2.text.toString().trim()
                        val matcher = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$").matcher(trim2)
                        if (matcher.matches()) {
                            fragment.mAllState.setEmail(fragment.mViewEmailEdit2.text.toString().trim())
                            // Only the two email flows send a code at step 2; other types start no
                            // request.
                            when (fragment.mAllState.type) {
                                "bind_email" -> {
                                    fragment.viewModel.sendBindEmailCode(fragment.mAllState.email, false)
                                }
                                "change_email" -> {
                                    // The change flow also sends the pass code obtained from the
                                    // password check at step 1.
                                    fragment.viewModel.sendChangeEmailCode(fragment.mAllState.email, fragment.mAllState.passCode.toString())
                                }
                            }
                        } else {
                            y_2.m(fragment.requireContext(), fragment.getString(R.string.email_email_check_failed))
                            fragment.mViewEmailActionProgress2.setVisibility(View.GONE)
                        }
                    }
                    3 -> {
                        // The code is taken untrimmed and kept in the state, because step 4 sends
                        // it again with the new password.
                        val pendingCode = fragment.mViewEmailCodeEdit2.text.toString()
                        fragment.mAllState.code = pendingCode
                        when (fragment.mAllState.type) {
                            "bind_email" -> {
                                fragment.viewModel.checkBindEmailCode(fragment.mAllState.email, pendingCode)
                            }
                            "change_email" -> {
                                fragment.viewModel.checkChangeEmailCode(fragment.mAllState.email, pendingCode)
                            }
                        }
                    }
                    4 -> {
                        // Checks run in order: either field empty, then the two fields differing,
                        // then length. So "abc" typed twice passes the first two and falls to the
                        // final else.
                        if (fragment.mViewEmailSetPassEdit2.text.toString().trim().isEmpty() || fragment.mViewEmailSetPassEditAgain2.text.toString().trim().isEmpty()) {
                            fragment.mViewEmailActionProgress2.setVisibility(View.GONE)
                            y_2.m(fragment.requireContext(), fragment.getString(R.string.email_set_pass_hint))
                        } else if (fragment.mViewEmailSetPassEdit2.text.toString().trim() != fragment.mViewEmailSetPassEditAgain2.text.toString().trim()) {
                            y_2.m(fragment.requireContext(), fragment.getString(R.string.email_bind_check_pass_accordance))
                            fragment.mViewEmailActionProgress2.setVisibility(View.GONE)
                        } else if (fragment.mViewEmailSetPassEdit2.text.toString().trim().length in 6..18 && fragment.mViewEmailSetPassEditAgain2.text.toString().trim().length in 6..18) {
                            // change_email has no branch here and sends nothing from step 4.
                            when (fragment.mAllState.type) {
                                "retrieve_pass" -> {
                                    fragment.viewModel.retrieveEmailPass(fragment.mAllState.email, fragment.mAllState.code, fragment.mViewEmailSetPassEdit2.text.toString().trim())
                                }
                                "change_pass" -> {
                                    fragment.viewModel.resetEmailPass(fragment.mAllState.email, fragment.mAllState.code, fragment.mViewEmailSetPassEdit2.text.toString().trim())
                                }
                                "bind_email" -> {
                                    fragment.viewModel.setEmailPass(fragment.mAllState.email, fragment.mAllState.code, fragment.mViewEmailSetPassEdit2.text.toString().trim())
                                }
                            }
                        } else {
                            fragment.mViewEmailActionProgress2.setVisibility(View.GONE)
                            y_2.m(fragment.requireContext(), fragment.getString(R.string.email_set_pass_hint))
                        }
                    }
                    // Step 11 verifies the code for the two password flows, storing it for the
                    // new-password request at step 4.
                    11 -> {
                        val pendingCode = fragment.mViewEmailCodeEdit2.text.toString()
                        fragment.mAllState.code = pendingCode
                        when (fragment.mAllState.type) {
                            "retrieve_pass" -> {
                                fragment.viewModel.checkRetrievePassCode(fragment.mAllState.email, fragment.mAllState.code)
                            }
                            "change_pass" -> {
                                fragment.viewModel.checkChangePassCode(fragment.mAllState.email, fragment.mAllState.code)
                            }
                        }
                    }
                }
            }
            1 -> {
                // Uses the latest value held by bindCodeSubject. The email login screen opens only
                // if that value carries an email, but the activity finishes either way.
                val userInfo = fragment.viewModel.bindCodeSubject.value
                val email = userInfo?.email
                if (email != null) {
                    EmailLoginActivity.startEmailLogin(fragment.requireContext(), email)
                }
                fragment.requireActivity().finish()
            }
            2 -> {
                // Clearing the old code keeps a stale entry from being submitted against the new
                // one.
                fragment.mViewEmailCodeEdit2.setText("")
                fragment.mViewEmailActionProgress2.setVisibility(View.VISIBLE)
                fragment.mViewEmailActionText2.setText(fragment.getString(R.string.email_step_be_sending))
                when (fragment.mAllState.type) {
                    "retrieve_pass" -> {
                        fragment.viewModel.sendRetrievePassCode(fragment.mAllState.email)
                    }
                    "change_pass" -> {
                        fragment.viewModel.sendChangePassCode(fragment.mAllState.email)
                    }
                    "bind_email" -> {
                        fragment.viewModel.sendBindEmailCode(fragment.mAllState.email, true)
                    }
                    "change_email" -> {
                        // For change_email, resending repeats the password check from step 1,
                        // again requiring 6 to 18 characters.
                        val trim3 = fragment.mViewEmailPWEdit2.text.toString().trim()
                        if (trim3.length in 6..18) {
                            fragment.viewModel.getPassCode(trim3)
                        } else {
                            y_2.m(fragment.requireContext(), fragment.getString(R.string.email_set_pass_hint))
                        }
                    }
                }
            }
            3 -> {
                // Clear button: empties the email field and hides its own clear icon.
                fragment.mViewEmailEdit2.setText("")
                fragment.mViewEmailClear2.setVisibility(View.GONE)
            }
            4 -> {
                fragment.mViewEmailPWEdit2.setText("")
                fragment.mViewEmailPWEditClear2.setVisibility(View.GONE)
            }
            else -> {
                // Matches the activity's back handling, so an on-screen back button and the system
                // back key move through the steps alike.
                fragment.mAllState.currentActions().second.run()
            }
        }
        // Runs after every branch, including failed validation, so each click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
