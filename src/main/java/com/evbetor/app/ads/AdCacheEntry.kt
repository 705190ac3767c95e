/*
 * Base record for one cached ad: a mutable loading state plus its elapsed-realtime creation time,
 * counted as expired after 50 minutes or once FAILED.
 */
package com.evbetor.app.ads

import android.os.SystemClock
import java.util.concurrent.TimeUnit

abstract class AdCacheEntry(
    var state: LoadingState,
    val loadedAtMillis: Long,
) {
    val isExpired: Boolean
        get() {
            val now = SystemClock.elapsedRealtime()
            return (now - loadedAtMillis) > TIMEOUT_MILLIS || state == LoadingState.FAILED
        }

    companion object {
        // 广告过期时间 50 分钟
        private val TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(50)
    }
}
