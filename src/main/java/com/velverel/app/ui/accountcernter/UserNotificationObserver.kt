/*
 * Applies a UserNotification to the account screen: saves the multiparty payment flag to shared
 * preferences and toggles the feedback, activity and message hint dots plus the feedback hint
 * text.
 */
package com.velverel.app.ui.accountcernter

import android.view.View
import com.evbetor.app.data.PreferenceManager
import app.model.UserNotification

internal class UserNotificationObserver(private val fragment: AccountCenterFragment) : (UserNotification) -> Unit {
    override fun invoke(userNotification: UserNotification) {
        // Each section is null-checked on its own, so a null section leaves its views and stored
        // flag as they were.
        userNotification.multipartyPayment?.let {
            // apply() writes the preference asynchronously without blocking this observer.
            PreferenceManager.mPreferences.edit().putBoolean("multiparty_payment", it.checked).apply()
        }
        userNotification.feedback?.let {
            // The show flag drives both the dot and the hint text, so they are visible or gone
            // together.
            if (it.show) {
                fragment.binding!!.accountCenterFeedbackHintDot.visibility = View.VISIBLE
            } else {
                fragment.binding!!.accountCenterFeedbackHintDot.visibility = View.GONE
            }
            fragment.binding!!.accountCenterFeedbackHint.apply {
                if (it.show) {
                    visibility = View.VISIBLE
                    text = it.text
                } else {
                    visibility = View.GONE
                    text = ""
                }
            }
        }
        userNotification.activity?.let {
            if (it.show) {
                fragment.binding!!.accountCenterActHintDot.visibility = View.VISIBLE
            } else {
                fragment.binding!!.accountCenterActHintDot.visibility = View.GONE
            }
        }
        userNotification.message?.let {
            if (it.show) {
                fragment.binding!!.accountCenterMessageHintDot.visibility = View.VISIBLE
            } else {
                fragment.binding!!.accountCenterMessageHintDot.visibility = View.GONE
            }
        }
    }
}
