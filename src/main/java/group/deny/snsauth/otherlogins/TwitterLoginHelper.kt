/*
 * Gives one process-wide TwitterLoginHelper whose TwitterAuthClient is created on the first
 * getAuthClient() call, and wraps a LiveData in a TwitterLoginCallback.
 */
package group.deny.snsauth.otherlogins

import androidx.lifecycle.MutableLiveData
import group.deny.snsauth.AuthResult
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient

class TwitterLoginHelper private constructor() {

    /**
     * The JvmName keeps this property's getter from clashing with the explicit getAuthClient() on
     * the JVM.
     */
    @get:JvmName("lazyAuthClient") private val  authClient by lazy { TwitterAuthClient() }

    companion object {
        @Volatile
        private var INSTANCE : TwitterLoginHelper? = null

            fun instance() =
                INSTANCE ?: synchronized(this) {
                    INSTANCE ?: TwitterLoginHelper().also { INSTANCE = it }
                }

        fun createCallback(authCallback : MutableLiveData<AuthResult>) : Callback<TwitterSession> {
            return TwitterLoginCallback(authCallback)
        }
    }

    fun getAuthClient(): TwitterAuthClient {
        return  authClient;
    }
}
