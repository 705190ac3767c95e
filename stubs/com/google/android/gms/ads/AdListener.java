/*
 * Host stand-in for play-services-ads' public API (not served here): the listener of a native ad
 * load. No ad loads here, so only onAdFailedToLoad is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
