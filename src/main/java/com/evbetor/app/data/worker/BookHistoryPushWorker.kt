package com.evbetor.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.data.util.ServiceLocator
import kotlinx.coroutines.coroutineScope

/** Sends the queued reading-history ops of the signed-in user to the cloud history. */
class BookHistoryPushWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        if (ServiceLocator.userId() <= 0) return@coroutineScope Result.success()
        // The ops stay queued on an error; as MultiTaskJob, three tries.
        val error = ServiceLocator.historyRepository().pushHistory().blockingGet()
        if (error == null) Result.success() else if (runAttemptCount < 3) Result.retry() else Result.failure()
    }
}
