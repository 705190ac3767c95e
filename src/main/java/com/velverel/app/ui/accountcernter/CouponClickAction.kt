package com.velverel.app.ui.accountcernter

import com.evbetor.app.ui.premium.PremiumActivity
import android.content.Intent
import app.analytics.AnalyticsHelper
import navigation.CouponNavigator

/**
 * One action for two entries: the coupon entry opens coupons, the voucher entry ([vouchers])
 * opens the premium (voucher) screen.
 */
internal class CouponClickAction(
    private val fragment: AccountCenterFragment,
    private val vouchers: Boolean = false,
) : () -> Unit {
    /**
     * The click is logged to both loggers before coupons open, and requireContext throws when
     * detached.
     */
    override fun invoke() {
        if (vouchers) {
            AnalyticsHelper.mFbLogger.logEvent("user_vouchers_click")
            AnalyticsHelper.mAnalytics.logEvent("user_vouchers_click")
            val context = fragment.requireContext()
            context.startActivity(Intent(context, PremiumActivity::class.java))
            return
        }
        AnalyticsHelper.mFbLogger.logEvent("user_card_click")
        AnalyticsHelper.mAnalytics.logEvent("user_card_click")

        CouponNavigator.start(fragment.requireContext())
    }
}
