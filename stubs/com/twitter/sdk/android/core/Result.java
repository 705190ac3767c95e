/*
 * Host stand-in for Twitter core sign-in (twitter-core, not served here): a successful result with
 * its data. No sign-in succeeds here.
 */
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
