/*
 * Host stand-in for Twitter core sign-in (twitter-core, not served here): what a Twitter sign-in
 * reports. Here it always ends in failure with a cancelled TwitterAuthException.
 */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
