package com.elritix.xm.analysis

import group.deny.app.analytics.SensorsAnalytics
import org.json.JSONObject

/**
 * Reports a named event with its string parameters to the app's event tracker (SensorsAnalytics).
 * [source] is what the caller reports from (a context or the user); the tracker keeps its own.
 */
object Analytics {

    @JvmStatic
    fun logEvent(eventName: String, source: Any?, params: Map<String, String>) {
        SensorsAnalytics.trackEvent(eventName, JSONObject(params))
    }
}
