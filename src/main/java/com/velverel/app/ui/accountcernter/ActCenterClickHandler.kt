/*
 * Handles the activity-center click: logs the same event name to both analytics loggers, then
 * starts ActCenterActivity from the fragment's context.
 */
package com.velverel.app.ui.accountcernter

import com.velverel.app.ui.actcenter.ActCenterActivity
import app.analytics.AnalyticsHelper
import android.content.Intent

internal class ActCenterClickHandler(private val fragment: AccountCenterFragment) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        AnalyticsHelper.mFbLogger.logEvent("user_activity_click")
        AnalyticsHelper.mAnalytics.logEvent("user_activity_click")

        val context = fragment.requireContext()
        context.startActivity(Intent(context, ActCenterActivity::class.java))
    }
}
