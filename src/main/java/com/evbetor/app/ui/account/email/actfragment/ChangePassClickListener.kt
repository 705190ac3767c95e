/*
 * Handles clicks on ChangePassFragment's screen by actionId. Id 0 submits the current step: state
 * 4 sends the new password and state 11 checks the emailed code. Ids 1 to 3 clear one field and
 * hide its clear icon, id 4 asks for the code again, and any other id runs the first runnable in
 * mAllState's callback pair. mAllState.type chooses which view-model call is made.
 * mAllState.password carries the code saved in state 11 into the state-4 request. Every click is
 * tracked after its branch runs.
 */
package com.evbetor.app.ui.account.email.actfragment

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.credentials.y_2
import com.evbetor.app.util.CommonUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.sxyd.app.R

class ChangePassClickListener(val fragment: ChangePassFragment, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val x = fragment
        when (actionId) {
            0 -> {
                // Each branch that rejects input hides the spinner again. A state other than 4 or
                // 11 leaves it showing.
                x.loadingProgress.visibility = View.VISIBLE
                when (x.mAllState.state) {
                    4 -> {
                        val pass = x.passEdit.text.toString().trim()
                        val verifyPass = x.confirmPassEdit.text.toString().trim()

                        when {
                            // The checks run in order: empty, then mismatch, then length. For
                            // example, "abc" typed twice passes the first two and falls to the
                            // else branch with the same hint as the empty case.
                            pass.isEmpty() || verifyPass.isEmpty() -> {
                                x.loadingProgress.visibility = View.GONE
                                y_2.m(x.requireContext(), x.getString(R.string.email_set_pass_hint))
                            }
                            pass != verifyPass -> {
                                y_2.m(x.requireContext(), x.getString(R.string.email_bind_check_pass_accordance))
                                x.loadingProgress.visibility = View.GONE
                            }
                            // By this point the two values are equal, so both pass or fail the
                            // inclusive 6 to 18 range together.
                            pass.length in 6..18 && verifyPass.length in 6..18 -> {
                                // The new password is read again from passEdit, trimmed. A type
                                // outside these three sends nothing and leaves the spinner
                                // showing.
                                when (x.mAllState.type) {
                                    "bind_email" -> x.getViewModel().setEmailPass(x.mAllState.email, x.mAllState.password, x.passEdit.text.toString().trim())
                                    "change_pass" -> x.getViewModel().resetEmailPass(x.mAllState.email, x.mAllState.password, x.passEdit.text.toString().trim())
                                    "retrieve_pass" -> x.getViewModel().retrieveEmailPass(x.mAllState.email, x.mAllState.password, x.passEdit.text.toString().trim())
                                }
                            }

                            else -> {
                                x.loadingProgress.visibility = View.GONE
                                y_2.m(x.requireContext(), x.getString(R.string.email_set_pass_hint))
                            }
                        }
                    }

                    11 -> {
                        // The code is not trimmed here, unlike the email screen's code step. It is
                        // stored in mAllState.password, which the state-4 request later sends as
                        // its second argument.
                        val code = x.codeEdit.text.toString()
                        x.mAllState.password = code
                        // Type "bind_email" has no code check here, so in that case nothing is
                        // sent and the spinner stays visible.
                        when (x.mAllState.type) {
                            "change_pass" -> x.getViewModel().checkChangePassCode(x.mAllState.email, x.mAllState.password)
                            "retrieve_pass" -> x.getViewModel().checkRetrievePassCode(x.mAllState.email, x.mAllState.password)
                        }
                    }
                }
            }
            1 -> {
                x.codeEdit.setText("")
                x.clearCodeEditIcon.visibility = View.GONE
            }
            2 -> {
                x.passEdit.setText("")
                x.clearPassEditIcon.visibility = View.GONE
            }
            3 -> {
                x.confirmPassEdit.setText("")
                x.clearConfirmPassEditIcon.visibility = View.GONE
            }
            4 -> {
                // Only the email is sent for the new code. The subtext then turns into the
                // translucent span, and LinkMovementMethod makes its clickable spans react to
                // taps.
                x.getViewModel().sendChangePassCode(x.mAllState.email)
                val builder = CommonUtils.translucentBlueSpan(x.getString(R.string.user_info_to_bind_code))
                x.subtext.movementMethod = LinkMovementMethod.getInstance()
                x.subtext.text = builder
            }
            // Runs the callback registered for the current step
            else -> x.mAllState.currentCallbacks().first.run()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
