/*
 * Refreshes the profile of a user with a positive id in the background, first registering that id
 * with analytics, and retries when the fetch fails. Without a positive id it succeeds without
 * doing anything.
 */
package com.evbetor.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.app.analytics.SensorsAnalytics
import app.data.util.ServiceLocator
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.TimeUnit

class UserInfoSyncWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = coroutineScope {

        val repository = ServiceLocator.userRepository()

        if (ServiceLocator.userId() > 0) {

            SensorsAnalytics.loginByUserId(ServiceLocator.userId())

            val immediately = inputData.getBoolean("IMMEDIATELY", true)

            // IMMEDIATELY defaults to true; false delays the subscription to getUserInfo by 2
            // seconds.
            val start = if (immediately) 0L else 2L

            val error = repository.getUserInfo()
                .delaySubscription(start, TimeUnit.SECONDS)
                .ignoreElement()
                .blockingGet()

            return@coroutineScope if (error != null) Result.retry() else Result.success()
        }

        Result.success()
    }
}
