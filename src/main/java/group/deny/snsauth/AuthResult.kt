package group.deny.snsauth

/**
 * How a provider's sign-in ended. A plain result carries the provider's status code: [CANCELLED]
 * when the user (or a provider that can't run here) ended it, any other code is an error.
 */
open class AuthResult(val code: Int, val authType: AuthType) {
    companion object {
        /** The sign-in was cancelled (Google's SIGN_IN_CANCELLED, used for every provider). */
        const val CANCELLED = 12501
    }
}

/** A signed-in provider account: its tokens, under "token" and/or "idToken". */
class AuthSuccess(val data: Map<String, String>, authType: AuthType) : AuthResult(0, authType)

/** A sign-in that could not start or failed, with the provider's code. */
class AuthFailure(code: Int, authType: AuthType) : AuthResult(code, authType)

/** Hands the Google sign-in's outcome on: an intent to launch, or the result. */
internal fun interface GoogleLoginCallback {
    fun onLoginResult(intent: android.content.Intent?, result: AuthResult?)
}
