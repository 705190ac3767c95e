package com.evbetor.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.data.util.ServiceLocator
import kotlinx.coroutines.coroutineScope

/**
 * Reports the install's ad conversion (report.ad_convert) with the input data as its fields, once:
 * the repository clears "report_ad_convert" when the server took it.
 */
class AdCovertWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val repository = ServiceLocator.actRepository()
        if (!repository.store.cache.getBoolean("report_ad_convert", true)) {
            return@coroutineScope Result.success()
        }
        val fields = inputData.keyValueMap.mapValues { it.value?.toString() ?: "" }
        val error = repository.reportAdConvert(fields).blockingGet()
        if (error != null) Result.retry() else Result.success()
    }
}
