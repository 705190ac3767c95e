/*
 * Opens RecordActivity with recordType set to 2 after logging user_exceptional_click, and
 * RewardLogClickHandler defers it through runIfLoggedIn.
 */
package com.velverel.app.ui.accountcernter

import com.velverel.app.ui.accountcenter.record.RecordActivity
import app.analytics.AnalyticsHelper
import android.content.Intent

class RewardLogClickAction(private val fragment: AccountCenterFragment) : () -> Unit {
    override fun invoke() {
        AnalyticsHelper.mFbLogger.logEvent("user_exceptional_click")
        AnalyticsHelper.mAnalytics.logEvent("user_exceptional_click")
        val context = fragment.requireContext()
        val intent =
            Intent(context, RecordActivity::class.java)
        // The value is stored as an Int extra, so the receiver must read it with getIntExtra to
        // get 2, because getStringExtra would return null.
        intent.putExtra("recordType", 2)
        context.startActivity(intent)
    }
}
