/*
 * Turns the Twitter SDK's authorization callback into the shared AuthResult stream. A session
 * becomes a success with an empty data map, an auth exception becomes a cancel, and any other
 * exception becomes failure 1001.
 */
package group.deny.snsauth.otherlogins

import androidx.lifecycle.MutableLiveData
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterAuthException
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import group.deny.snsauth.AuthFailure
import group.deny.snsauth.AuthResult
import group.deny.snsauth.AuthSuccess
import group.deny.snsauth.AuthType

/** Posts the outcome of a Twitter authorization to the sign-in's results. */
class TwitterLoginCallback(private val results: MutableLiveData<AuthResult>) : Callback<TwitterSession>() {
    override fun success(result: Result<TwitterSession>) {
        // No token is taken from the session, so on success observers receive only the provider
        // type.
        results.postValue(AuthSuccess(emptyMap(), AuthType.AUTH_TYPE_TWITTER))
    }

    override fun failure(exception: TwitterException) {
        // Twitter reports a cancelled authorization as a TwitterAuthException.
        results.postValue(
            if (exception is TwitterAuthException) AuthResult(AuthResult.CANCELLED, AuthType.AUTH_TYPE_TWITTER)
            else AuthFailure(1001, AuthType.AUTH_TYPE_TWITTER)
        )
    }
}
