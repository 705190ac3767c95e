/*
 * Logs the profile click to both analytics loggers and opens UserInfoActivity; requireContext
 * throws if the fragment is detached, so this must run while attached.
 */
package com.velverel.app.ui.accountcernter

import app.analytics.AnalyticsHelper
import android.content.Intent
import com.velverel.app.ui.accountcenter.userinfo.UserInfoActivity

internal class UserHeaderClickAction(private val fragment: AccountCenterFragment) : () -> Unit {
    override fun invoke() {
        AnalyticsHelper.mFbLogger.logEvent("user_profile_click")
        AnalyticsHelper.mAnalytics.logEvent("user_profile_click")
        val context = fragment.requireContext()
        context.startActivity(Intent(context, UserInfoActivity::class.java))
    }
}
