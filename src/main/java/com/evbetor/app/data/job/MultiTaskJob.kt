/*
 * One job class whose taskType selects the work: 0 syncs the bookshelf, 1 and 3 upload a stored
 * push token, 2 pushes reading history, and any other value pulls it. Each branch blocks on its
 * call and treats a non-null result as failure, which it turns into RESCHEDULE or FAILURE based on
 * params.failureCount.
 */
package com.evbetor.app.data.job

import com.evernote.android.job.Job.Result
import com.evbetor.app.data.PreferenceManager
import app.data.util.ServiceLocator
import com.evernote.android.job.Job as BaseJob
import com.evernote.android.job.Job.Params as JobParams

class MultiTaskJob(private val taskType: Int) : BaseJob() {

    override fun onRunJob(params: JobParams): Result {
        return when (taskType) {
            0 -> {
                // Only an id of exactly 0 skips the sync; the token branches below run only for
                // ids above 0.
                if (ServiceLocator.userId() == 0) return Result.SUCCESS
                val result = ServiceLocator.bookshelfRepository().syncBookshelf()
                result.blockingGet()?.let {
                    if (params.failureCount < 3) Result.RESCHEDULE
                    else Result.FAILURE
                } ?: Result.SUCCESS
            }
            1 -> {
                if (ServiceLocator.userId() > 0) {
                    // A missing or null token is sent as an empty string.
                    val heToken = PreferenceManager.mPreferences.getString("hw_push_token", "") ?: ""
                    ServiceLocator.userRepository()
                        .updateHuaweiPushId(heToken).blockingGet()
                        ?.let {
                            // Token uploads allow more retries: counts 0 to 5 reschedule and count
                            // 6 fails. The return leaves onRunJob directly from inside let.
                            return if (params.failureCount < 6) Result.RESCHEDULE
                            else Result.FAILURE
                        }
                }
                Result.SUCCESS
            }
            3 -> {
                if (ServiceLocator.userId() > 0) {
                    val fcmToken = PreferenceManager.mPreferences.getString("fcm_token", "") ?: ""
                    ServiceLocator.userRepository()
                        .updateFirebasePushId(fcmToken).blockingGet()
                        ?.let {
                            return if (params.failureCount < 6) Result.RESCHEDULE
                            else Result.FAILURE
                        }
                }
                Result.SUCCESS
            }
            2 -> ServiceLocator.historyRepository().pushHistory().blockingGet()?.let {
                if (params.failureCount < 3) Result.RESCHEDULE
                else Result.FAILURE
            } ?: Result.SUCCESS
            else -> ServiceLocator.historyRepository().pullHistory().blockingGet()?.let {
                Result.FAILURE
            } ?: Result.SUCCESS
        }
    }
}
