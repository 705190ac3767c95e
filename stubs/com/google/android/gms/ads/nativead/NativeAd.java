/*
 * Host stand-in for play-services-ads' public API (not served here): a loaded native ad. None ever
 * loads here.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
