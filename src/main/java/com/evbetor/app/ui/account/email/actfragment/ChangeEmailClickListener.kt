/*
 * Routes clicks on the change-email screen by actionId. Ids 1, 2 and any id above 4 clear one
 * input and hide its clear icon. Id 3 submits the current step, chosen by mAllState.state, to the
 * fragment's view model. Id 4 asks for the code again, and id 0 runs the first callback that
 * mAllState holds for the step. The listener reads and writes the fragment's views and mAllState
 * directly, so it only works once the fragment has set them up. Every click is reported to
 * SensorsDataAutoTrackHelper after its branch runs.
 */
package com.evbetor.app.ui.account.email.actfragment

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.credentials.y_2
import com.evbetor.app.util.CommonUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.regex.Pattern
import net.lorrefen.sxyd.app.R

/**
 * One instance is made per button, and actionId fixes which branch that button runs.
 */
class ChangeEmailClickListener(val fragment: ChangeEmailFragment, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val x = fragment
        when (actionId) {
            // Runs the callback registered for the current step
            0 -> (x.mAllState.currentCallbacks().first as Runnable).run()
            1 -> {
                x.emailChangeVM.setText("")
                x.activityEmailChangeEditClear.visibility = View.GONE
            }
            2 -> {
                x.emailENew.setText("")
                x.activityEmailEditClear.visibility = View.GONE
            }
            3 -> {
                // The spinner is shown before any checks, so each branch that rejects input must
                // hide it again. An unknown state leaves it showing.
                x.emailLoadingProgress.visibility = View.VISIBLE
                when (x.mAllState.state) {
                    1 -> {
                        val e = x.emailChangeVM.text.toString()
                        // The length range is inclusive: 6 and 18 characters reach verifyPassword,
                        // while 5 or 19 get the hint instead.
                        if (e.length in 6..18) {
                            x.getViewModel().verifyPassword(e)
                        } else {
                            x.emailLoadingProgress.visibility = View.GONE
                            y_2.m(x.requireContext(), x.getString(R.string.email_set_pass_hint))
                        }
                    }
                    2 -> {
                        x.activityEmailActionText.text = x.getString(R.string.email_change_act_bind_now_sending)
                        val newEmail = x.emailENew.text.toString().trim()
                        // Accepts runs of letters and digits before the @, then one or more domain
                        // labels that each end in a dot, then a final part of at least two
                        // letters.
                        val pattern: Pattern = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")
                        if (pattern.matcher(newEmail).matches()) {
                            x.mAllState.setNewEmail(x.emailENew.text.toString().trim())
                            // An action string other than these two sends nothing and leaves the
                            // spinner and the sending text in place.
                            when (x.mAllState.action) {
                                "change_email" -> x.getViewModel().sendChangeEmailCode(x.mAllState.email, x.mAllState.code.toString())
                                "bind_email" -> x.getViewModel().sendBindEmailCode(x.mAllState.email, false)
                            }
                        } else {
                            y_2.m(x.requireContext(), x.getString(R.string.email_email_check_failed))
                            x.emailLoadingProgress.visibility = View.GONE
                            x.activityEmailActionText.text = x.getString(R.string.email_step_be_sending)
                        }
                    }
                    3 -> {
                        // The code is trimmed and stored in mAllState.password before the check
                        // for the matching action is made.
                        val verify = x.emailVC.text!!.trim().toString()
                        x.mAllState.password = verify
                        when (x.mAllState.action) {
                            "change_email" -> x.getViewModel().checkChangeEmailCode(x.mAllState.email, verify)
                            "bind_email" -> x.getViewModel().checkBindEmailCode(x.mAllState.email, verify)
                        }
                    }
                }
            }
            4 -> {
                x.getViewModel().sendChangeEmailCodeRetry(x.mAllState.email, x.mAllState.code.toString())
                // After the resend, the hint text switches to the translucent span.
                // LinkMovementMethod lets clickable spans in it react to taps.
                val builder = CommonUtils.translucentBlueSpan(x.getString(R.string.user_info_to_bind_code))
                x.emailInfo.movementMethod = LinkMovementMethod.getInstance()
                x.emailInfo.text = builder
            }
            else -> {
                x.emailVC.setText("")
                x.activityEmailCodeEditClear.visibility = View.GONE
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
