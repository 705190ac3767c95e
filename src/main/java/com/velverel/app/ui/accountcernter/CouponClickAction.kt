package com.velverel.app.ui.accountcernter

import app.analytics.AnalyticsHelper
import navigation.CouponNavigator

internal class CouponClickAction(private val fragment: AccountCenterFragment) : () -> Unit {
    /**
     * The click is logged to both loggers before coupons open, and requireContext throws when
     * detached.
     */
    override fun invoke() {
        AnalyticsHelper.mFbLogger.logEventSafely("user_card_click")
        AnalyticsHelper.mAnalytics.logEvent("user_card_click")

        CouponNavigator.start(fragment.requireContext())
    }
}
