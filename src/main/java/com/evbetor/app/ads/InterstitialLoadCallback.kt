/*
 * Once the SDK answers, replaces the placeholder cache entry for an interstitial unit with a
 * LOADED or FAILED one and notifies the host, if one is set.
 */
package com.evbetor.app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(
    private val adUnitId: String,
    private val cache: AdsCacheManager,
    private val page: String,
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // The FAILED entry reads as expired, so the next getAd or isAdReady for the page drops it
        // and requests again.
        cache.adCache.put(adUnitId, InterstitialCacheEntry(adUnitId, null).apply { state = LoadingState.FAILED })
        cache.host?.onAdFailed(page)
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        super.onAdLoaded(ad)
        cache.adCache.put(adUnitId, InterstitialCacheEntry(adUnitId, ad).apply { state = LoadingState.LOADED })
        cache.host?.let { host ->
            if (page == "check_in" || page == "welfare_task") {
                (host.fragment as AdsDelegateFragment).updatePageAd(page)
            }
        }
    }
}
