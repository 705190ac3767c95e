/*
 * Logs "update_nickname" to both analytics helpers and opens NickNameActivity from the fragment's
 * context. The fragment wraps it in requireLogin, so logged-out users are sent to login and no
 * event is logged.
 */
package com.evbetor.app.ui.accountcenter.userinfo

import com.velverel.app.ui.accountcenter.userinfo.UserInfoFragment
import app.analytics.AnalyticsHelper

import com.velverel.app.ui.accountcenter.nickname.NickNameActivity

import launcher.ActivityLauncher

internal class NickNameClickAction(private val fragment: UserInfoFragment) : () -> Unit {
    override fun invoke() {
        AnalyticsHelper.mFbLogger.logEvent("update_nickname")
        AnalyticsHelper.mAnalytics.trackEvent("update_nickname")
        ActivityLauncher.start(
                fragment.requireContext(),
                NickNameActivity::class.java
        )
    }
}
