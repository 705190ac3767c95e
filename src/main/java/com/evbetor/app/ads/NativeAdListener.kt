/*
 * Marks a native ad unit's cache entry FAILED when loading fails, adding a new entry if the cache
 * holds none; success is not handled here.
 */
package com.evbetor.app.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener(
    page: String,
    private val cache: AdsCacheManager,
    private val adUnitId: String,
) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        val entry = cache.adCache[adUnitId]
        if (entry == null) {
            cache.adCache.put(adUnitId, NativeCacheEntry(adUnitId).apply { state = LoadingState.FAILED })
        } else {
            entry.state = LoadingState.FAILED
        }
    }
}
