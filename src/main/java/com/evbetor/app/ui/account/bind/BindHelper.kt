package com.evbetor.app.ui.account.bind

import android.app.Activity
import com.google.android.gms.common.GoogleApiAvailability

/** What the bind list does for a Google row without Play services, and for a bound Apple row. */
object BindHelper {
    /** Play services is missing or out of date: its own dialog says so and offers the fix. */
    fun showError(activity: Activity) {
        val availability = GoogleApiAvailability.getInstance()
        availability.getErrorDialog(activity, availability.isGooglePlayServicesAvailable(activity), 0)?.show()
    }

    /** Apple sign-in has no SDK or AuthType in this app: the row starts nothing. */
    fun startAppleSignInDirect(activity: Activity) {
    }
}
