/*
 * Host stand-in for Twitter core sign-in (twitter-core, not served here): a sign-in that did not
 * complete, such as a cancelled one.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthException extends TwitterException {
    public TwitterAuthException(String detailMessage) {
        super(detailMessage);
    }
}
