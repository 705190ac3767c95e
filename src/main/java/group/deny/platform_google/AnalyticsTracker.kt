package group.deny.platform_google

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's Firebase Analytics events: [logEvent] names an event without parameters; events with
 * parameters go through [firebaseAnalytics] itself.
 */
class AnalyticsTracker(context: Context) {

    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logEvent(name: String) {
        firebaseAnalytics.logEvent(name, null)
    }

    /** Same as [logEvent]: an event without parameters. */
    fun trackEvent(name: String) {
        logEvent(name)
    }

    /**
     * An event with one value, sent as Firebase's "value" parameter (e.g. the sign-in type an
     * unbind confirm is for).
     */
    fun trackEvent(name: String, value: String) {
        firebaseAnalytics.logEvent(name, Bundle().apply { putString(FirebaseAnalytics.Param.VALUE, value) })
    }
}
