/*
 * Host stand-in for Twitter core sign-in (twitter-core, not served here): a signed-in Twitter user.
 * No sign-in succeeds here, so none is ever made.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {
    private TwitterSession() {
    }
}
