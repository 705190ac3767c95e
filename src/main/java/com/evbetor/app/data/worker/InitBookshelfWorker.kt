package com.evbetor.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.data.util.ServiceLocator
import kotlinx.coroutines.coroutineScope

/** Fills the shelf with the recommended starter books of the chosen section (init_bookshelf). */
class InitBookshelfWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val error = ServiceLocator.recommendRepository().initBookshelf().blockingGet()
        if (error != null) Result.retry() else Result.success()
    }
}
