/*
 * Host stand-in for play-services-ads' public API (not served here): what a mediation adapter tells
 * the ads SDK about its native ad. No mediated ad loads here, so it is never called.
 */
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdCallback {
    void onVideoComplete();
}
