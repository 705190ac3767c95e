/*
 * Host stand-in for play-services-ads' public API (not served here): what a rewarded ad load
 * reports.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
