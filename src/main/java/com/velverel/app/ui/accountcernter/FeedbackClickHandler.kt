/*
 * Logs the feedback click to both analytics loggers, then opens the feedback screen by a
 * class-name string, so the class is resolved only at launch.
 */
package com.velverel.app.ui.accountcernter

import app.analytics.AnalyticsHelper
import android.content.Intent

internal class FeedbackClickHandler(private val fragment: AccountCenterFragment) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        AnalyticsHelper.mFbLogger.logEvent("user_feedback_click")
        AnalyticsHelper.mAnalytics.logEvent("user_feedback_click")

        val context = fragment.requireContext()
        context.startActivity(Intent().setClassName(context, "com.evbetor.app.ui.setting.FeedbackActivity"))
    }
}
