package group.deny.platform_google

import android.content.Context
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
}
