/*
 * Host stand-in for Twitter core sign-in (twitter-core, not served here). There is no Twitter app
 * or server here: authorize signs no one in and reports, on the main thread, a failure with a
 * TwitterAuthException saying the request was cancelled.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.failure(new TwitterAuthException("Authorization failed, request was canceled.")));
    }
}
