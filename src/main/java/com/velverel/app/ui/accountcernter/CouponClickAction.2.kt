package com.velverel.app.ui.accountcernter

import android.content.Intent
import app.analytics.AnalyticsHelper
import com.evbetor.app.ui.premium.PremiumActivity

class CouponClickAction(
    private val fragment: AccountCenterFragment,
) : () -> Unit {

    /**
     * requireContext throws if the fragment is detached, so this must run while it is attached.
     */
    override fun invoke() {
        AnalyticsHelper.mFbLogger.logEvent("user_vouchers_click")
        AnalyticsHelper.mAnalytics.logEvent("user_vouchers_click")
        val context = fragment.requireContext()
        context.startActivity(Intent(context, PremiumActivity::class.java))
    }
}
