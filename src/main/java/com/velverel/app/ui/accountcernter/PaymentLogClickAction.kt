/*
 * Opens PaymentActivity and passes the text shown in accountCenterCoin as a String extra under the
 * key coin_user.
 */
package com.velverel.app.ui.accountcernter

import com.velverel.app.ui.paylog.PaymentActivity
import app.analytics.AnalyticsHelper
import android.content.Intent

class PaymentLogClickAction(private val fragment: AccountCenterFragment) : () -> Unit {
    override fun invoke() {
        AnalyticsHelper.mFbLogger.logEvent("user_recharge_record_click")
        AnalyticsHelper.mAnalytics.logEvent("user_recharge_record_click")
        val context = fragment.requireContext()
        // binding!! throws if the binding is null, and adding the text to an empty string turns
        // the CharSequence into a String, so a label showing 120 passes "120".
        val coinUser = "" + fragment.binding!!.accountCenterCoin.text
        val intent = Intent(context, PaymentActivity::class.java)
        intent.putExtra("coin_user", coinUser)
        context.startActivity(intent)
    }
}
