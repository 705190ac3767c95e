/*
 * Host stand-in for play-services-ads' public API (not served here): a rewarded ad's reward: its
 * type and amount.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
