package group.deny.snsauth

import androidx.lifecycle.Observer

/**
 * Observes the results of [AuthFragment] and hands each to the [AuthManager]'s callbacks: a
 * success to onResultCallback, a cancel to onCancelCallback, anything else to onErrorCallback.
 */
internal class RestoreBillViewModel(private val authManager: AuthManager) : Observer<AuthResult> {
    override fun onChanged(value: AuthResult) {
        when {
            value is AuthSuccess -> authManager.onResultCallback?.invoke(value.data, value.authType)
            value !is AuthFailure && value.code == AuthResult.CANCELLED ->
                authManager.onCancelCallback?.invoke(value.code, value.authType)
            else -> authManager.onErrorCallback?.invoke(value.code, value.authType)
        }
    }
}
