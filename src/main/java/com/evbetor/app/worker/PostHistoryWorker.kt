/*
 * Uploads one book's stored reading position for the current user as a background job. The book id
 * comes from the work input. The worker finds the user's read log for that book and sends it to
 * the API when it names a real chapter. It blocks the worker thread until the upload ends, so the
 * job's result follows the upload's outcome.
 */
package com.evbetor.app.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.g0_2
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.ReadLogModel
import app.data.util.ServiceLocator
import io.reactivex.Completable

class PostHistoryWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        // A missing "id" key yields -1, which fails the job before any repository is touched.
        val bookId = inputData.getInt("id", -1)
        if (bookId == -1) {
            return Result.failure()
        }
        val repo = ServiceLocator.historyRepository()
        val database = ServiceLocator.userRepository().store.database.db.target as AppDatabase
        val user = database.userDao().getCurrentUser()
        // Read logs are only uploaded for a signed-in user
        if (user?.let { g0_2.b0(it) } != null) {
            val store = repo.store
            val readLog = store.database.getReadLog(store.userId(), bookId)
            val chapterId = readLog.chapterId
            // A chapter id of zero or below has nothing to report, so an already-completed
            // Completable is used and the job succeeds.
            val completable: Completable = if (chapterId <= 0) {
                Completable.complete()
            } else {
                val remote = store.api
                remote.client.apiService
                    .uploadReadLog(
                        ReadLogModel(
                            readLog.bookId,
                            chapterId,
                            readLog.chapterTitle,
                            readLog.chapterPosition,
                            readLog.readTime.toInt()
                        )
                    )
                    .ignoreElement()
            }
            // blockingGet returns the error that ended the upload, or null on success, so any
            // upload error fails the job.
            if (completable.blockingGet() != null) {
                return Result.failure()
            }
        }
        return Result.success()
    }
}
