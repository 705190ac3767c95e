/*
 * Refreshes the cached splash activity by requesting the current operations. If the list is
 * non-empty, it preloads the first item's image and lets ActSplashImageListener store the entry
 * once the image is ready. If the list is empty, it clears the stored entry. Only the request's
 * outcome decides the work result, because the image load runs inside Glide and is not awaited.
 */
package com.evbetor.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.bumptech.glide.Glide
import com.elritix.data.cache.CacheClient
import app.data.util.ServiceLocator
import kotlinx.coroutines.coroutineScope

class SplashActDataWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result = coroutineScope {

        val actRepository = ServiceLocator.actRepository()

        // blockingGet returns the request's error, or null on success.
        val error =
            actRepository
                .requestSplashActOperation()
                .doOnSuccess { actResponse ->

                    if (actResponse.list.isNotEmpty()) {

                        // preload the splash image into Glide's cache
                        Glide.with(applicationContext)
                            .load(actResponse.list[0].image)
                            .addListener(ActSplashImageListener(actRepository, actResponse))
                            .preload()

                    } else {

                        val userId = actRepository.store.userId()

                        val key = StringBuilder().append("act_splash:").append(userId)

                        // Removes the user's entry only when something non-blank is stored under
                        // it.
                        if (actRepository.store.cache.getString(key.toString()).isNotBlank())
                            CacheClient.getInstance().remove(key.toString())

                        //clear old data
                    }
                }
                .ignoreElement()
                .blockingGet()

        // retry if error
        if (error != null) Result.retry() else Result.success()
    }
}
