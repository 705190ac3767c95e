/*
 * Reports a book view to the store repository. Every input-data entry becomes a request parameter,
 * and a timestamp and an auth token are added. The token is an MD5 of the Android ID, a fixed
 * literal and that same timestamp, so the server can match the token against the timestamp it
 * receives. The call blocks until the report completes and maps any error to failure.
 */
package com.evbetor.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.data.util.ServiceLocator
import com.evbetor.app.util.CommonUtils
import android.provider.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class BookClickWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    private var authToken = ""
    /**
     * Overwritten in initDeviceId before it is added to the parameters.
     */
    private var timestamp = System.currentTimeMillis() / 1000

    override suspend fun doWork(): Result = coroutineScope {
        val params = mutableMapOf<String, String>()

        inputData.keyValueMap.forEach {
            // Each input value must be a String; any other type throws ClassCastException and
            // fails the work.
            params[it.key] = it.value as String
        }

        val storeRepository = ServiceLocator.storeDataRepository()
        // Must run before the next two lines, since it sets both timestamp and authToken.
        initDeviceId()

        params["timestamp"] = "$timestamp"
        params["auth_token"] = authToken
        params.toString()
        return@coroutineScope storeRepository.reportBookView(params).blockingGet()?.let {
            Result.failure()
        } ?: Result.success()
    }

    private suspend fun initDeviceId() {
        // The settings lookup and hashing run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            try {
                val deviceId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
                // The timestamp is taken just before hashing, so the token and the sent timestamp
                // always agree.
                timestamp = System.currentTimeMillis()
                authToken =
                    CommonUtils.md5("${deviceId}wghxlb2p$timestamp") ?: ""
            } catch (e: Exception) {
                // Retry once
                val deviceId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
                // A second exception here propagates out of doWork.
                timestamp = System.currentTimeMillis()
                authToken =
                    CommonUtils.md5("${deviceId}wghxlb2p$timestamp") ?: ""
            }
        }
    }
}
