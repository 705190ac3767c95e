/*
 * Cache entry for a native ad unit; it holds no ad, only state and creation time.
 */
package com.evbetor.app.ads

import android.os.SystemClock

class NativeCacheEntry(
    id: String,
) : AdCacheEntry(LoadingState.LOADING, SystemClock.elapsedRealtime())
