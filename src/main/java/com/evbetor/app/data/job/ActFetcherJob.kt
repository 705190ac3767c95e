/*
 * Job that fetches popup acts, waits for the outcome and saves the fetch time only on success.
 */
package com.evbetor.app.data.job

import com.evernote.android.job.Job.Result
import com.evbetor.app.ads.KotlinFunctionAdapter
import com.evbetor.app.data.PreferenceManager
import app.data.util.ServiceLocator
import com.evernote.android.job.Job as BaseJob
import com.evernote.android.job.Job.Params as JobParams

class ActFetcherJob : BaseJob() {

    override fun onRunJob(params: JobParams): Result {
        val result = ServiceLocator.actRepository().fetchPopupActs()
        val consumer = KotlinFunctionAdapter(9, { _: Any? -> })
        // Blocks until the fetch completes; a non-null value is the error it failed with.
        result.doOnSuccess(consumer::accept)
            .ignoreElement()
            .blockingGet()?.let {
                // Counts 0, 1 and 2 reschedule and count 3 gives up; in both cases the timestamp
                // is not saved.
                return if (params.failureCount < 3) Result.RESCHEDULE
                else Result.FAILURE
            }

        PreferenceManager.setLastFetchActsTime()
        return Result.SUCCESS
    }
}
