/*
 * Loads the user action dialog data from the repository and stores the result in the static field
 * l_2.j for other code to read. The worker blocks until the data arrives, and any throwable along
 * the way turns into a failed job.
 */
package com.evbetor.app.worker.actiondialog

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.facebook.appevents.l_2
import com.elritix.data.UserActionDialogDataRepository
import app.data.util.ServiceLocator

class ActionDialogWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        return try {
            val repository = UserActionDialogDataRepository(ServiceLocator.store)
            l_2.j = repository.getUserActionDialogData().blockingGet()
            Result.success()
        } catch (e: Throwable) {
            Result.failure()
        }
    }
}
