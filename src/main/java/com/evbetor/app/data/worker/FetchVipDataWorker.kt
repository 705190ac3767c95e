/*
 * Refreshes the user's VIP info in a background job and discards the returned value; blockingGet
 * yields the error or null, and an error makes the job retry.
 */
package com.evbetor.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.data.util.ServiceLocator
import kotlinx.coroutines.coroutineScope

class FetchVipDataWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val result = ServiceLocator.vipRepository().refreshUserVIPInfo()
            .ignoreElement()
            .blockingGet()

        if (result != null) Result.retry() else Result.success()
    }
}
