/*
 * Sends the queued shelf add and remove ops while pulling the cloud shelf. A non-empty reply goes
 * through syncShelfBooks, and each id it returns is removed from the local shelf. Once the chain
 * completes, the queued ops are deleted via the first op's id, and any error makes the job retry.
 */
package com.evbetor.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.data.util.ServiceLocator
import kotlinx.coroutines.coroutineScope
import sync.syncShelfBooks

class BookshelfPullWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        val userId = ServiceLocator.currentUserId()
        // A user id of zero or below ends the job as a success, so it is not retried.
        if (userId <= 0) return@coroutineScope Result.success()

        val repo = ServiceLocator.bookRepository()
        val ops = repo.getShelfOps()
        // Code 0 becomes an add id and code 1 a remove id; any other code lands in neither array.
        val addIds = ops.filter { it.op == 0 }.map { it.bookId }.toIntArray()
        val removeIds = ops.filter { it.op == 1 }.map { it.bookId }.toIntArray()

        // blockingGet() yields the error, or null when the chain completed
        val result = repo.pullCloudShelf(addIds, removeIds)
            .filter { it.isNotEmpty() }
            .flatMapSingleElement { repo.syncShelfBooks(it.toIntArray()) }
            .doOnSuccess { removedIds ->
                removedIds.forEach { repo.removeFromShelf(it) }
            }
            .ignoreElement()
            // Also runs after an empty cloud list, so the ops sent are dropped either way.
            .doOnComplete { if (ops.isNotEmpty()) repo.deleteShelfOp(ops.first().id.toInt()) }
            .blockingGet()

        if (result != null) Result.retry() else Result.success()
    }
}
