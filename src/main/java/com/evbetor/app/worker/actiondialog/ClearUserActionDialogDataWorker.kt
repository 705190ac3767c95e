/*
 * Deletes stored user action records in the background. The "clear_all" input flag, false when
 * absent, is passed straight to the repository to choose how much is removed, and any throwable
 * turns into a failed job rather than a retry.
 */
package com.evbetor.app.worker.actiondialog

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.elritix.data.UserActionDialogDataRepository
import app.data.util.ServiceLocator

class ClearUserActionDialogDataWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        return try {
            val repository = UserActionDialogDataRepository(ServiceLocator.store)
            repository.deleteUserActionRecords(inputData.getBoolean("clear_all", false))
            Result.success()
        } catch (e: Throwable) {
            Result.failure()
        }
    }
}
