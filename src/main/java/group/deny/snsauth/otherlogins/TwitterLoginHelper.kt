package group.deny.snsauth.otherlogins

import androidx.lifecycle.s0_2
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.identity.TwitterAuthClient

class TwitterLoginHelper private constructor() {

    private val  authClient by lazy { TwitterAuthClient() }

    companion object {
        @Volatile
        private var INSTANCE : TwitterLoginHelper? = null

            fun instance() =
                INSTANCE ?: synchronized(this) {
                    INSTANCE ?: TwitterLoginHelper().also { INSTANCE = it }
                }

        fun createCallback(authCallback : s0_2) : Callback<*> {
            return TwitterLoginCallback()
        }
    }

    fun getAuthClient(): TwitterAuthClient {
        return  authClient;
    }
}
