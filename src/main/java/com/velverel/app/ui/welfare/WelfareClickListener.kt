/*
 * Handles several WelfareFragment buttons with one listener class, picked by type: 0 calls
 * viewModel.sign after a login check, 1 resets the benefit list status and reloads the list, 2
 * goes back, and any other value opens the rules dialog. The branches read and write fragment
 * state (needRefresh, loadingDialog, viewModel, binding), and each click is passed to SensorsData
 * tracking at the end.
 */
package com.velverel.app.ui.welfare

import android.view.View
import app.analytics.AnalyticsHelper
import app.data.util.ServiceLocator
import com.evbetor.app.ui.authorization.LoginActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class WelfareClickListener(
    private val fragment: WelfareFragment,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(type) {
            0 -> {
                with(fragment) {
                    // A user id of zero or less counts as logged out; return@with leaves only the
                    // with block, so the click is still tracked below.
                    if (ServiceLocator.currentUserId() <= 0) {
                        needRefresh = true
                        LoginActivity.start(requireContext())
                        return@with
                    }
                    // The dialog is shown only if it is not already up, so repeated taps do not
                    // show it twice before sign() is sent.
                    if (!loadingDialog.isShowing) loadingDialog.show()
                    viewModel.sign()
                    AnalyticsHelper.mFbLogger.logEvent("welfare_check")
                    AnalyticsHelper.mAnalytics.logEvent("welfare_check")
                    AnalyticsHelper.mFbLogger.logEvent("fb_mobile_level_achieved")
                    AnalyticsHelper.mAnalytics.firebaseAnalytics.logEvent("level_up", null)
                }
            }
            1 -> {
                with(fragment) {
                    // binding must be non-null here; status 0 is set on the list status view
                    // before the list is requested again.
                    binding!!.benefitsListStatus.setStatus(0)
                    viewModel.requestBenefitList()
                }
            }
            2 -> with(fragment) {
                requireActivity().onBackPressed()
            }
            else -> {
                with(fragment) {
                    AnalyticsHelper.mFbLogger.logEvent("welfare_check_rules")
                    AnalyticsHelper.mAnalytics.logEvent("welfare_check_rules")
                    ruleDialog.value.show()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
