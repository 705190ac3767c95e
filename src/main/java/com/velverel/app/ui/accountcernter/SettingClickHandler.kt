/*
 * Opens SettingActivity with no login check, logging user_setting_click to both loggers first and
 * ignoring the Unit argument.
 */
package com.velverel.app.ui.accountcernter

import app.analytics.AnalyticsHelper
import android.content.Intent
import com.evbetor.app.ui.setting.SettingActivity

class SettingClickHandler(private val fragment: AccountCenterFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        AnalyticsHelper.mFbLogger.logEvent("user_setting_click")
        AnalyticsHelper.mAnalytics.logEvent("user_setting_click")
        // requireContext throws IllegalStateException if the fragment has already been detached.
        val context = fragment.requireContext()
        context.startActivity(
            Intent(
                context,
                SettingActivity::class.java
            )
        )
    }

}
