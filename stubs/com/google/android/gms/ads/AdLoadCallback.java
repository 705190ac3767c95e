/*
 * Host stand-in for play-services-ads' public API (not served here): what an ad load reports. No ad
 * loads here, so only onAdFailedToLoad is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
