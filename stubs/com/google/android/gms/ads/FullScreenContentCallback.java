/*
 * Host stand-in for play-services-ads' public API (not served here): the callback of a shown full-
 * screen ad. No ad is ever shown here, so it is never called.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
