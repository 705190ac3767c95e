/*
 * Supplies a new TwitterAuthClient on each call, as a function object.
 */
package group.deny.snsauth.otherlogins

import com.twitter.sdk.android.core.identity.TwitterAuthClient

object AuthClientFactory : () -> TwitterAuthClient {
    override fun invoke(): TwitterAuthClient {
        return TwitterAuthClient()
    }
}
