/*
 * Pushes the queued shelf add and remove ops to the cloud, then deletes the queued ops via the
 * first op's id once that completes; an error makes the job retry.
 */
package com.evbetor.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.data.util.ServiceLocator
import kotlinx.coroutines.coroutineScope

class BookshelfPushWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val userId = ServiceLocator.currentUserId()
        if (userId <= 0) return@coroutineScope Result.success()

        val repo = ServiceLocator.bookRepository()
        val ops = repo.getShelfOps()
        // This check must come before ops.first() below, which throws on an empty list; having
        // nothing queued counts as success.
        if (ops.isEmpty()) return@coroutineScope Result.success()

        val addIds = ops.filter { it.op == 0 }.map { it.bookId }.toIntArray()
        val removeIds = ops.filter { it.op == 1 }.map { it.bookId }.toIntArray()

        val result = repo.syncCloudShelf(addIds, removeIds)
            .doOnComplete { repo.deleteShelfOp(ops.first().id.toInt()) }
            .blockingGet()

        if (result != null) Result.retry() else Result.success()
    }
}
