/*
 * Once the SDK answers, replaces the placeholder cache entry for a rewarded unit with a LOADED or
 * FAILED one and notifies the host, if one is set.
 */
package com.evbetor.app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedLoadCallback(
    private val adUnitId: String,
    private val cache: AdsCacheManager,
    private val page: String,
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        cache.adCache.put(adUnitId, RewardedCacheEntry(adUnitId, null).apply { state = LoadingState.FAILED })
        cache.host?.onAdFailed(page)
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        super.onAdLoaded(rewardedAd)
        // The LOADED entry gets a new timestamp, so its 50-minute expiry counts from when loading
        // finished, not from the request.
        cache.adCache.put(adUnitId, RewardedCacheEntry(adUnitId, rewardedAd).apply { state = LoadingState.LOADED })
        cache.host?.let { host ->
            if (page == "check_in" || page == "welfare_task") {
                (host.fragment as AdsDelegateFragment).updatePageAd(page)
            }
        }
    }
}
