package com.evbetor.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.data.util.ServiceLocator
import kotlinx.coroutines.coroutineScope

/** Pulls the signed-in user's cloud reading history into the local one (readlog.pull). */
class BookHistoryPullWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        if (ServiceLocator.userId() <= 0) return@coroutineScope Result.success()
        // As MultiTaskJob: a failed pull is not tried again.
        val error = ServiceLocator.historyRepository().pullHistory().blockingGet()
        if (error != null) Result.failure() else Result.success()
    }
}
