/*
 * Logs a coins click to both analytics loggers, then opens PaymentActivity with the coin count
 * currently shown on screen.
 */
package com.velverel.app.ui.accountcernter

import com.velverel.app.ui.paylog.PaymentActivity
import android.content.Intent
import app.analytics.AnalyticsHelper

class CoinsClickAction(
    private val fragment: AccountCenterFragment,
) : () -> Unit {

    override fun invoke() {
        AnalyticsHelper.mFbLogger.logEvent("user_coins_click")
        AnalyticsHelper.mAnalytics.logEvent("user_coins_click")
        val context = fragment.requireContext()
        // The fragment's binding must be set, or !! throws; the empty-string prefix turns the
        // shown text into a String.
        val coinUser = "" + fragment.binding!!.accountCenterCoin.text
        val intent = Intent(context, PaymentActivity::class.java)
        intent.putExtra("coin_user", coinUser)
        context.startActivity(intent)
    }
}
