/*
 * Handles clicks for the bind-email fragment's controls, with one integer code per control fixed
 * at construction. Code 0 resends the bind code and turns the no-email subtext into linked text.
 * Code 1 runs the second runnable of mAllState.currentActions(). Codes 3 to 5 and any other code
 * each clear one input and hide its clear icon. Code 2 is the main button: it shows the spinner,
 * then acts on mAllState.step. At step 2 it validates and stores the email, at step 3 it stores
 * and checks the code, and at step 4 it checks and submits the password, each through a viewModel
 * request picked by mAllState.type. Every click is reported to SensorsDataAutoTrackHelper
 * afterwards.
 */
package com.evbetor.app.ui.account.email.actfragment

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.credentials.y_2
import com.evbetor.app.util.CommonUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.regex.Pattern
import net.lorrefen.sxyd.app.R

class BindEmailClickListener(
    private val fragment: BindEmailFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                fragment.viewModel.sendBindEmailCode1(fragment.mAllState.email)

                val processedStr = CommonUtils.translucentBlueSpan(fragment.getString(R.string.user_info_to_bind_code))
                // LinkMovementMethod lets any clickable spans in the processed text react to taps;
                // without it they are shown but do nothing.
                fragment.subtextNoEmail.movementMethod = LinkMovementMethod.getInstance()
                fragment.subtextNoEmail.text = processedStr
            }
            1 -> {
                fragment.mAllState.currentActions().second.run()
            }
            2 -> {
                fragment.loadingProgress.visibility = View.VISIBLE
                when(fragment.mAllState.step) {
                    2-> {
                        fragment.actionText.text = fragment.getString(R.string.email_change_act_bind_now_sending)
                        val nowEmail = fragment.emailEdit.text.toString().trim()
                        val matcher = Pattern.compile("^[a-z0-9A-Z_+]+([-|\\.][a-z0-9A-Z_+]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$").matcher(nowEmail)
                        if (matcher.matches()) {
                            // The trimmed email is stored first because the request below reads it
                            // back from mAllState.email.
                            fragment.mAllState.updateEmail(fragment.emailEdit.text.toString().trim())
                            when(fragment.mAllState.type) {
                                "change_email" -> fragment.viewModel.sendChangeEmailCode(fragment.mAllState.email, fragment.mAllState.passCode.toString())
                                "bind_email" -> fragment.viewModel.sendBindEmailCode(fragment.mAllState.email, false)
                            }
                        } else {
                            y_2.m(fragment.requireContext(), fragment.getString(R.string.email_email_check_failed))
                            // On a failed match the spinner is hidden again so the button can be
                            // pressed anew.
                            fragment.loadingProgress.visibility = View.GONE
                        }
                    }
                    3-> {
                        // The trimmed code is kept in mAllState.code because the step 4 password
                        // request sends it along with the email.
                        val nowCode = fragment.codeEdit.text!!.trim().toString()
                        fragment.mAllState.code = nowCode

                        when(fragment.mAllState.type) {
                            "change_email" -> fragment.viewModel.checkChangeEmailCode(fragment.mAllState.email, nowCode)
                            "bind_email" -> fragment.viewModel.checkBindEmailCode(fragment.mAllState.email, nowCode)
                        }
                    }
                    4 -> {
                        // Checks run in order: an empty field gives the set-password hint, and
                        // different values give the mismatch message. Lengths both in 6..18
                        // submit, and anything else gives the hint again. For example, abc12 in
                        // both fields passes the first two checks but, at 5 characters, gets the
                        // hint.
                        if (fragment.pass1Edit.text.toString().trim().isEmpty()
                            || fragment.pass2Edit.text.toString().trim().isEmpty()
                        ) {
                            fragment.loadingProgress.visibility = View.GONE
                            y_2.m(fragment.requireContext(), fragment.getString(R.string.email_set_pass_hint))
                        } else if (fragment.pass1Edit.text.toString().trim() != fragment.pass2Edit.text.toString().trim()) {
                            y_2.m(fragment.requireContext(), fragment.getString(R.string.email_bind_check_pass_accordance))
                            fragment.loadingProgress.visibility = View.GONE
                        } else if (fragment.pass1Edit.text.toString().trim().length in 6..18
                            && fragment.pass2Edit.text.toString().trim().length in 6..18) {
                            // Each listed type sends the stored email, the step 3 code and the new
                            // password; a type not listed sends nothing.
                            when(fragment.mAllState.type) {
                                "change_pass" -> {
                                    fragment.viewModel.resetEmailPass(fragment.mAllState.email, fragment.mAllState.code, fragment.pass1Edit.text.toString().trim())
                                }
                                "bind_email" -> {
                                    fragment.viewModel.setEmailPass(fragment.mAllState.email, fragment.mAllState.code, fragment.pass1Edit.text.toString().trim())
                                }
                                "retrieve_pass" -> {
                                    fragment.viewModel.retrieveEmailPass(fragment.mAllState.email, fragment.mAllState.code, fragment.pass1Edit.text.toString().trim())
                                }
                            }
                        } else {
                            fragment.loadingProgress.visibility = View.GONE
                            y_2.m(fragment.requireContext(), fragment.getString(R.string.email_set_pass_hint))
                        }
                    }
                }
            }
            3 -> {
                fragment.emailEdit.setText("")
                fragment.emailEditClear.visibility = View.GONE
            }
            4 -> {
                fragment.codeEdit.setText("")
                fragment.codeEditClear.visibility = View.GONE
            }
            5 -> {
                fragment.pass1Edit.setText("")
                fragment.pass1Clear.visibility = View.GONE
            }
            else -> {
                fragment.pass2Edit.setText("")
                fragment.pass2Clear.visibility = View.GONE
            }
        }
        // Tracking runs after the when for every code, including clicks that fail validation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
