/*
 * Cache entry for an interstitial ad, null until loaded or after a failure; starts LOADING.
 */
package com.evbetor.app.ads

import android.os.SystemClock
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialCacheEntry(
    id: String,
    val ad: InterstitialAd?,
) : AdCacheEntry(LoadingState.LOADING, SystemClock.elapsedRealtime())
