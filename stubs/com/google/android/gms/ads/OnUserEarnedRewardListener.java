/*
 * Host stand-in for play-services-ads' public API (not served here): told when the user earned a
 * rewarded ad's reward. No ad is shown here, so no reward is ever earned.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
