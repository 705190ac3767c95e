/*
 * Action that PremiumLogClickHandler passes to runIfLoggedIn: it logs user_vouchers_record_click
 * to both loggers, then starts PremiumActivity from the fragment's context with no extras.
 */
package com.velverel.app.ui.accountcernter

import com.evbetor.app.ui.premium.PremiumActivity
import app.analytics.AnalyticsHelper
import android.content.Intent

class PremiumLogClickAction(private val fragment: AccountCenterFragment) : () -> Unit {
    override fun invoke() {
        AnalyticsHelper.mFbLogger.logEvent("user_vouchers_record_click")
        AnalyticsHelper.mAnalytics.logEvent("user_vouchers_record_click")
        val context = fragment.requireContext()
        context.startActivity(Intent(context, PremiumActivity::class.java))
    }
}
