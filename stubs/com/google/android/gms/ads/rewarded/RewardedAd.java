/*
 * Host stand-in for play-services-ads' public API (not served here): a rewarded ad. Every load
 * fails here: the callback's onAdFailedToLoad gets a no-fill error on the main thread, so no
 * RewardedAd exists and no reward is earned.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadAdError(
                    LoadAdError.ERROR_CODE_NO_FILL, "No ad: there is no ad service here.", "com.google.android.gms.ads")));
    }

    public abstract void setServerSideVerificationOptions(ServerSideVerificationOptions options);

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
