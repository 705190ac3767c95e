/*
 * Action that MessageClickHandler passes to runIfLoggedIn: it logs user_message_click to both
 * loggers, then starts MessageActivity with a plain intent that carries no extras.
 */
package com.velverel.app.ui.accountcernter

import com.velverel.app.ui.message.MessageActivity
import app.analytics.AnalyticsHelper
import android.content.Intent

class MessageClickAction(private val fragment: AccountCenterFragment) : () -> Unit {
    override fun invoke() {
        AnalyticsHelper.mFbLogger.logEvent("user_message_click")
        AnalyticsHelper.mAnalytics.logEvent("user_message_click")
        val context = fragment.requireContext()
        context.startActivity(Intent(context, MessageActivity::class.java))
    }
}
