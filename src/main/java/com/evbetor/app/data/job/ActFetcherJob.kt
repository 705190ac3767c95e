package com.evbetor.app.data.job

import com.evernote.android.job.Job.Result
import com.evbetor.app.ads.KotlinFunctionAdapter
import com.evbetor.app.data.PreferenceManager
import app.data.util.ServiceLocator
import jobs.BaseJob
import jobs.JobParams

class ActFetcherJob : BaseJob() {

    override fun onRunJob(params: JobParams): Result {
        val result = ServiceLocator.actRepository().fetchActs()
        // Emitted values are discarded; only completion or failure matters.
        val consumer = KotlinFunctionAdapter(9, { _: Any? -> })
        // Blocks until the fetch completes; a non-null value is the error it failed with.
        io.reactivex.internal.operators.completable.d_2(
            io.reactivex.internal.operators.single.d_2(result, consumer, 1), 2
        ).blockingGet()?.let {
                // The first three failures reschedule the job, and later ones give up.
                return if (params.request.failureCount < 3) Result.RESCHEDULE
                else Result.FAILURE
            }

        // The timestamp is recorded only after a successful fetch.
        PreferenceManager.setLastFetchActsTime()
        return Result.SUCCESS
    }
}
