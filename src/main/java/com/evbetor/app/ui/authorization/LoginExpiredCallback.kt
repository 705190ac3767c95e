package com.evbetor.app.ui.authorization

import android.content.Context
import android.content.Intent

/**
 * Brings up [LoginExpiredAlertActivity] when the server says the session's token has expired.
 * Registered with ExceptionTransform.registerExpiredCallback beside the Store's own callback,
 * which clears the token and the balance.
 */
class LoginExpiredCallback(private val context: Context) : (String) -> Unit {
    override fun invoke(message: String) {
        context.startActivity(
            Intent(context, LoginExpiredAlertActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
