/*
 * Shares an app message as plain text through the system chooser with no login check, after
 * logging user_share_click and calling logRateEvent.
 */
package com.velverel.app.ui.accountcernter

import app.analytics.AnalyticsHelper
import android.content.Intent
import net.lorrefen.sxyd.app.R

class ShareClickHandler(private val fragment: AccountCenterFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        AnalyticsHelper.mFbLogger.logEvent("user_share_click")
        AnalyticsHelper.mAnalytics.logEvent("user_share_click")
        AnalyticsHelper.logRateEvent()
        val context = fragment.requireContext()
        val title = fragment.getString(R.string.share)
        val message = fragment.getString(R.string.share_app_message)
        val share = Intent()
        // ACTION_SEND with the type text/plain lets any app that accepts text receive both the
        // subject and the body.
        share.action = Intent.ACTION_SEND
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_SUBJECT, title)
        share.putExtra(Intent.EXTRA_TEXT, message)
        // createChooser shows the picker even when the user has set a default app, and its title
        // uses the same share string as the subject.
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share)))
    }
}
