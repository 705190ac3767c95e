/*
 * Opens the Unicorn service screen with no login check, after logging user_customer_click to both
 * analytics loggers.
 */
package com.velverel.app.ui.accountcernter

import app.analytics.AnalyticsHelper
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import net.lorrefen.sxyd.app.R

class OnlineServiceClickHandler(private val fragment: AccountCenterFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        AnalyticsHelper.mFbLogger.logEvent("user_customer_click")
        AnalyticsHelper.mAnalytics.logEvent("user_customer_click")
        // The app name string fills both text arguments of ConsultSource, and the third argument
        // is a fixed literal.
        val source = ConsultSource(fragment.getString(R.string.app_name), fragment.getString(R.string.app_name), "test")
        Unicorn.openServiceActivity(fragment.requireActivity(), fragment.getString(R.string.title_service_online), source)
    }
}
