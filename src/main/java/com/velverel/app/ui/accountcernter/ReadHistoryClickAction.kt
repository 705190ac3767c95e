/*
 * Logs user_history_click and opens BookHistoryActivity, and ReadHistoryClickHandler defers it
 * through runIfLoggedIn.
 */
package com.velverel.app.ui.accountcernter

import com.evbetor.app.ui.user.readlog.BookHistoryActivity
import app.analytics.AnalyticsHelper
import android.content.Intent

class ReadHistoryClickAction(private val fragment: AccountCenterFragment) : () -> Unit {
    override fun invoke() {
        AnalyticsHelper.mFbLogger.logEvent("user_history_click")
        AnalyticsHelper.mAnalytics.logEvent("user_history_click")
        val intent = Intent(fragment.requireContext(), BookHistoryActivity::class.java)
        // Unlike its siblings, it starts the activity through the fragment instead of the context,
        // and Fragment.startActivity also throws when the fragment is not attached.
        fragment.startActivity(intent)
    }
}
