/*
 * Host stand-in for play-services-ads' public API (not served here): an interstitial ad. Every load
 * fails here: the callback's onAdFailedToLoad gets a no-fill error on the main thread, so no
 * InterstitialAd exists.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadAdError(
                    LoadAdError.ERROR_CODE_NO_FILL, "No ad: there is no ad service here.", "com.google.android.gms.ads")));
    }

    public abstract void show(Activity activity);
}
