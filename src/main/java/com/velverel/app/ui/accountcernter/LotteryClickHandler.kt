/*
 * Opens WelfareActivity from the account center with no login check, logging user_welfare_click to
 * both analytics loggers before it navigates.
 */
package com.velverel.app.ui.accountcernter

import com.velverel.app.ui.welfare.WelfareActivity
import app.analytics.AnalyticsHelper
import android.content.Intent

class LotteryClickHandler(private val fragment: AccountCenterFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        AnalyticsHelper.mFbLogger.logEvent("user_welfare_click")
        AnalyticsHelper.mAnalytics.logEvent("user_welfare_click")
        // requireContext throws IllegalStateException if the fragment is detached, so the click
        // must arrive while the fragment is attached.
        val context = fragment.requireContext()
        context.startActivity(Intent(context, WelfareActivity::class.java))
    }
}
