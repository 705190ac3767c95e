/*
 * Host stand-in for play-services-ads' public API (not served here): what an interstitial ad load
 * reports.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
