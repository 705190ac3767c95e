package com.evbetor.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.data.util.ServiceLocator
import com.evbetor.app.data.PreferenceManager
import kotlinx.coroutines.coroutineScope

/** Registers the stored Huawei push token for the signed-in user (huawei.upload_id). */
class HuaWeiPushRegisterWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        if (ServiceLocator.userId() <= 0) return@coroutineScope Result.success()
        val token = PreferenceManager.mPreferences.getString("hw_push_token", "") ?: ""
        val error = ServiceLocator.userRepository().updateHuaweiPushId(token).blockingGet()
        // As MultiTaskJob: push ids are tried six times.
        if (error == null) Result.success() else if (runAttemptCount < 6) Result.retry() else Result.failure()
    }
}
