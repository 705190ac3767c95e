/*
 * Logs "binding_sns_click" to both analytics helpers, then starts BindActivity from the fragment's
 * context. UserInfoFragment runs it through requireLogin, so logged-out taps log nothing.
 */
package com.evbetor.app.ui.accountcenter.userinfo

import com.velverel.app.ui.accountcenter.userinfo.UserInfoFragment
import app.analytics.AnalyticsHelper

import com.evbetor.app.ui.account.bind.BindActivity

import launcher.ActivityLauncher

internal class BindOtherClickAction(private val fragment: UserInfoFragment) : () -> Unit {
    override fun invoke() {
        AnalyticsHelper.mFbLogger.logEvent("binding_sns_click")
        AnalyticsHelper.mAnalytics.trackEvent("binding_sns_click")
        ActivityLauncher.start(
                fragment.requireContext(),
                BindActivity::class.java
        )
    }
}
