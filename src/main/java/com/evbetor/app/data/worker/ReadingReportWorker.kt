/*
 * Reports today's reading time for the current user as a background job, and asks WorkManager to
 * retry when the report fails.
 */
package com.evbetor.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.data.util.ServiceLocator
import kotlinx.coroutines.coroutineScope
import app.util.AppUtils

class ReadingReportWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {

        val userId = ServiceLocator.userId()

        // A non-positive id skips reporting and still counts as success.
        if (userId <= 0)
            return@coroutineScope Result.success()

        // Start of the current day in whole seconds, e.g. 86_400_000 ms becomes 86_400.
        val today = (AppUtils.truncateToDay(System.currentTimeMillis()) / 1000).toInt()

        val error = ServiceLocator.readingRepository()
            .reportReadingTime(userId, today, false)
            .ignoreElement()
            .blockingGet()

        //retry if error
        if (error != null) Result.retry() else Result.success()
    }
}
