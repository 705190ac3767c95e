/*
 * Runs the benefits request as a background job and maps its outcome to a work result.
 */
package com.evbetor.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.data.util.ServiceLocator
import kotlinx.coroutines.coroutineScope

/** Marks the benefits task done for the signed-in user (task.finish). */
class FinishBenefitsWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // No signed-in user (id zero or below) ends in success, so nothing is retried.
        if (ServiceLocator.userId() <= 0) return@coroutineScope Result.success()
        val error = ServiceLocator.benefitsRepository().finishBenefitsNew().ignoreElement().blockingGet()
        // Any error retries, with no attempt cap.
        if (error != null) Result.retry() else Result.success()
    }
}
