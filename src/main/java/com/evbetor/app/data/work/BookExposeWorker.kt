package com.evbetor.app.data.work

import android.content.Context
import android.provider.Settings
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.data.util.ServiceLocator
import com.evbetor.app.util.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports one book shown in a list (cr/report/bookShow), signed like BookClickWorker's click
 * report: the input keys plus timestamp and auth_token.
 */
class BookExposeWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val params = mutableMapOf<String, String>()
        inputData.keyValueMap.forEach { params[it.key] = it.value as String }
        val deviceId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        val timestamp = System.currentTimeMillis()
        params["timestamp"] = "$timestamp"
        params["auth_token"] = CommonUtils.md5("${deviceId}wghxlb2p$timestamp") ?: ""
        // blockingGet gives the error, or null once the server took the report.
        if (ServiceLocator.store.api.client.apiService.reportBookShow(params).blockingGet() == null) {
            Result.success()
        } else {
            Result.failure()
        }
    }
}
