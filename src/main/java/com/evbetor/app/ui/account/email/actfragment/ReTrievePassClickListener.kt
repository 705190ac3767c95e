/*
 * Handles clicks on the retrieve-password screen of a ReTrievePassFragment, and action selects the
 * branch. Action 0 submits according to mAllState.step: at step 11 it sends the entered code for
 * checking, and at step 4 it validates both new-password fields and calls the view model method
 * that matches mAllState.action. Actions 2 to 4 each clear one input, action 1 runs the second
 * runnable of mAllState's current pair, and any other value requests a new code. Every branch ends
 * with a click-tracking call.
 */
package com.evbetor.app.ui.account.email.actfragment

import android.text.method.LinkMovementMethod
import android.view.View
import com.evbetor.app.util.ToastUtil as AppUtils
import com.evbetor.app.util.CommonUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.sxyd.app.R

class ReTrievePassClickListener(
    val fragment: ReTrievePassFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.run {
                // The progress indicator is shown before any check and is hidden again only on the
                // validation failures below.
                fragment.emailLoadingProgress.setVisibility(View.VISIBLE)
                when (fragment.mAllState.step) {
                    11 -> {
                        // The code field's text is kept in mAllState.password, and at step 4 it is
                        // sent as the second argument of the pass-setting calls; an action other
                        // than change_pass or retrieve_pass sends no check.
                        fragment.mAllState.password = fragment.activityEmailCodeEdit.text.toString()
                        when (fragment.mAllState.action) {
                            "change_pass" -> {
                                fragment.viewModel.checkChangePassCode(fragment.mAllState.email, fragment.mAllState.password)
                            }
                            "retrieve_pass" -> {
                                fragment.viewModel.checkRetrievePassCode(fragment.mAllState.email, fragment.mAllState.password)
                            }
                            else -> {
                            }
                        }
                    }
                    4 -> {
                        // The checks run in the order empty, mismatch, then length, and each one
                        // shows a toast and stops; whitespace-only input counts as empty because
                        // the text is trimmed.
                        if (fragment.newPwd12.text.toString().trim().length == 0 || fragment.newPwd22.text.toString().trim().length == 0) {
                            fragment.emailLoadingProgress.setVisibility(View.GONE)
                            AppUtils.showToast(fragment.requireContext(), fragment.getString(R.string.email_set_pass_hint))
                        } else {
                            if (fragment.newPwd12.text.toString().trim() != fragment.newPwd22.text.toString().trim()) {
                                AppUtils.showToast(fragment.requireContext(), fragment.getString(R.string.email_bind_check_pass_accordance))
                                fragment.emailLoadingProgress.setVisibility(View.GONE)
                            } else {
                                // Passwords must be 6 to 18 characters long.
                                if (fragment.newPwd12.text.toString().trim().length < 6 || fragment.newPwd12.text.toString().trim().length >= 19
                                    || fragment.newPwd22.text.toString().trim().length < 6 || fragment.newPwd22.text.toString().trim().length >= 19) {
                                    // For example, a trimmed length of 5 or 19 lands here, while 6
                                    // and 18 go on to submission.
                                    fragment.emailLoadingProgress.setVisibility(View.GONE)
                                    AppUtils.showToast(fragment.requireContext(), fragment.getString(R.string.email_set_pass_hint))
                                } else if (fragment.mAllState.action == "bind_email") {
                                    fragment.viewModel.setEmailPass(fragment.mAllState.email, fragment.mAllState.password, fragment.newPwd12.text.toString().trim())
                                } else if (fragment.mAllState.action == "change_pass") {
                                    fragment.viewModel.resetEmailPass(fragment.mAllState.email, fragment.mAllState.password, fragment.newPwd12.text.toString().trim())
                                } else if (fragment.mAllState.action == "retrieve_pass") {
                                    fragment.viewModel.retrieveEmailPass(fragment.mAllState.email, fragment.mAllState.password, fragment.newPwd12.text.toString().trim())
                                }
                            }
                        }
                    }
                }
                // Tracking runs after every outcome of the submit, including rejected input.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> fragment.run {
                // What this click does depends on the pair mAllState currently holds, and only its
                // second element runs.
                fragment.mAllState.currentAction().second.run()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            2 -> fragment.run {
                // Each clear button empties its own field and hides only its own clear icon.
                fragment.activityEmailCodeEdit.setText("")
                fragment.activityEmailCodeEditClear.setVisibility(View.GONE)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            3 -> fragment.run {
                fragment.newPwd12.setText("")
                fragment.newPwd1Clear2.setVisibility(View.GONE)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            4 -> fragment.run {
                fragment.newPwd22.setText("")
                fragment.newPwd2Clear2.setVisibility(View.GONE)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> fragment.run {
                // Any action value not matched above, including negatives, requests a fresh code
                // for the stored email and then rewrites the subtext; LinkMovementMethod makes
                // clickable spans in that text respond to taps.
                fragment.viewModel.sendRetrievePassCode(fragment.mAllState.email)
                val builder = CommonUtils.translucentBlueSpan(fragment.getString(R.string.user_info_to_bind_code))
                fragment.activityEmailSubtextNoEmail.setMovementMethod(LinkMovementMethod.getInstance())
                fragment.activityEmailSubtextNoEmail.setText(builder)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
