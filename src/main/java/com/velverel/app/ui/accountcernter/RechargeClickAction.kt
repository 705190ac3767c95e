/*
 * Starts the payment flow through PaymentIntentFactory after logging user_recharge_click to both
 * loggers.
 */
package com.velverel.app.ui.accountcernter

import app.analytics.AnalyticsHelper
import payment.PaymentIntentFactory

class RechargeClickAction(private val fragment: AccountCenterFragment) : () -> Unit {
    override fun invoke() {
        AnalyticsHelper.mFbLogger.logEvent("user_recharge_click")
        AnalyticsHelper.mAnalytics.logEvent("user_recharge_click")
        // null and false are passed unchanged, and startPayment decides what they mean.
        PaymentIntentFactory.startPayment(fragment.requireContext(), null, false)
    }
}
