/*
 * Host stand-in for Twitter core sign-in (twitter-core, not served here): a Twitter failure.
 */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String detailMessage) {
        super(detailMessage);
    }
}
