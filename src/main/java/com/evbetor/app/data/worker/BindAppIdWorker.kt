/*
 * Sends the advertising ID, the stored distinct ID and the channel to the system repository to
 * bind them. Work is retried until both cached values are present. If the advertising ID cannot be
 * read, an empty string is sent instead.
 */
package com.evbetor.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.data.util.ServiceLocator
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.coroutineScope

class BindAppIdWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    /**
     * Stays empty when the ID lookup throws or returns null.
     */
    private var gpsAdId = ""

    override suspend fun doWork(): Result = coroutineScope {
        val systemRepository = ServiceLocator.systemDataRepository()
        val id = systemRepository.store.cache.getString("distinct_id")
        val channel = systemRepository.store.cache.getString("sensors_channel")
        // Retry rather than fail, so WorkManager runs the worker again once both values may have
        // been cached.
        if (id.isBlank() || channel.isBlank()) {
            return@coroutineScope Result.retry()
        } else {
            try {
                // Any exception here is swallowed so the bind still proceeds without an
                // advertising ID.
                val adverInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
                gpsAdId = adverInfo.id ?: ""
            } catch (e: Exception) {
                // ignore
            }

            val expNumberDeferred =
                systemRepository.bindAppId(gpsAdId, id, channel)

            // Non-null means the completable ended with an error.
            return@coroutineScope expNumberDeferred.ignoreElement().blockingGet()?.let {
                Result.failure()
            } ?: Result.success()
        }
    }
}
