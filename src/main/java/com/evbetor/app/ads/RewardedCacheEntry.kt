/*
 * Cache entry for a rewarded ad, null until loaded or after a failure; starts LOADING.
 */
package com.evbetor.app.ads

import android.os.SystemClock
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedCacheEntry(
    id: String,
    val ad: RewardedAd?,
) : AdCacheEntry(LoadingState.LOADING, SystemClock.elapsedRealtime())
