/*
 * Logs an unlock click to both analytics loggers, then opens the subscription record screen.
 */
package com.velverel.app.ui.accountcernter

import android.content.Intent
import app.analytics.AnalyticsHelper

class SubscribeLogAction(
    private val fragment: AccountCenterFragment,
) : () -> Unit {

    override fun invoke() {
        AnalyticsHelper.mFbLogger.logEvent("user_unlock_click")
        AnalyticsHelper.mAnalytics.logEvent("user_unlock_click")
        val context = fragment.requireContext()
        // The activity is named by a string, so renaming it is caught only at runtime, when
        // startActivity fails.
        context.startActivity(Intent().setClassName(context, "com.velverel.app.ui.accountcenter.record.subscribe.SubscribeRecordActivity"))
    }
}
