/*
 * Fetches the ads configuration through the ads repository when the last recorded update for the
 * current user is stale, and otherwise succeeds without a network call. Staleness means a
 * different calendar day, one hour or more elapsed, or the caller passing the ignore-cache flag.
 * The repository call is awaited synchronously and any error it reports becomes a failed result.
 */
package com.evbetor.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.data.util.ServiceLocator
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Locale

class AdsConfigSyncWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    companion object {
        private const val EXTRA_IGNORE_CACHE = "EXTRA_IGNORE_CACHE"
        private const val KEY_CONFIG_UPDATE_TIME = "ads_config_update_time"
        /**
         * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
         */
        private const val CACHE_DURATION: Long = 60L * 60L * 1000
    }

    override suspend fun doWork(): Result {
        val ignoreCache = inputData.getBoolean(EXTRA_IGNORE_CACHE, false)
        val adsRepository = ServiceLocator.adsDataRepository()
        val cache = adsRepository.store.cache
        // The cache key includes the current user, so each user keeps its own last-update time.
        val updateTime = cache.getLong("$KEY_CONFIG_UPDATE_TIME:${adsRepository.store.userId()}")
        // The same Calendar instance is used first for the stored time and then for the current
        // time, so the two dates can be compared field by field.
        val nowCal = Calendar.getInstance(Locale.CHINA)
        nowCal.timeInMillis = updateTime
        val year = nowCal.get(YEAR)
        val month = nowCal.get(MONTH)
        val day = nowCal.get(DAY_OF_MONTH)
        nowCal.timeInMillis = System.currentTimeMillis()
        val yearNew = nowCal.get(YEAR)
        val monthNew = nowCal.get(MONTH)
        val dayNew = nowCal.get(DAY_OF_MONTH)
        // For example, a stored time of 10:00 at 10:30 on the same day skips the fetch, while
        // 11:00 or any time after midnight triggers it.
        if (year != yearNew || month != monthNew || day != dayNew || updateTime + CACHE_DURATION <= System.currentTimeMillis() || ignoreCache) {
            val expNumberDeferred = adsRepository.fetchAdsConfig()
            // The Completable's blockingGet returns the error, or null on completion, so a
            // non-null value maps to failure.
            return expNumberDeferred.ignoreElement().blockingGet()
                ?.let {
                    Result.failure()
                }
                ?: Result.success()
        }
        return Result.success()
    }
}
