/*
 * Opens UserVIPActivity and then logs user_discard_click to both loggers, and VipClickHandler runs
 * it through runIfLoggedIn.
 */
package com.velverel.app.ui.accountcernter

import com.velverel.app.ui.vip.UserVIPActivity
import app.analytics.AnalyticsHelper
import android.content.Intent

class VipClickAction(private val fragment: AccountCenterFragment) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireContext()
        // Navigation happens before logging here, so if startActivity throws, no event is logged.
        context.startActivity(Intent(context, UserVIPActivity::class.java))
        AnalyticsHelper.mFbLogger.logEvent("user_discard_click")
        AnalyticsHelper.mAnalytics.logEvent("user_discard_click")
    }
}
