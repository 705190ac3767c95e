package com.evbetor.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.data.util.ServiceLocator
import com.evbetor.app.data.PreferenceManager
import kotlinx.coroutines.coroutineScope

/**
 * Fetches the pop-up acts (popup.list) into the database, where the pages' pop-ups read them, and
 * records when, so the splash asks again only after five minutes. As ActFetcherJob: three tries.
 */
class ActFetcherWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val error = ServiceLocator.actRepository().fetchPopupActs()
            .ignoreElement()
            .blockingGet()
        if (error != null) {
            return@coroutineScope if (runAttemptCount < 3) Result.retry() else Result.failure()
        }
        PreferenceManager.setLastFetchActsTime()
        Result.success()
    }
}
