/*
 * Totals the pending reading seconds for a chapter from the local database and reports them to the
 * API. call adds the row stored under book id 0 to the row stored under the real book id. It then
 * returns the API Single, or an error Single when there is nothing to send.
 */
package com.elritix.data

import com.elritix.data.network.model.ReadingReportModel
import com.elritix.data.database.AppDatabase
import io.reactivex.Single
import java.util.concurrent.Callable
import entity.ReadingStatistic

class ReadingTimeReportTask(
    val repository: BookDataRepository,
    val bookId: Int,
    val chapterId: Int,
    val forceReport: Boolean
) : Callable<Single<ReadingReportModel>> {

    override fun call(): Single<ReadingReportModel> {
        val appDatabase = repository.store.database.db.target as AppDatabase

        val readingStatisticDao = appDatabase.readingStatisticDao()

        // A missing row counts as 0 seconds.
        val duration =
            readingStatisticDao.findStatistic(0, chapterId)?.pendingTimeSeconds ?: 0

        // When no row exists for this book, a zeroed statistic stands in, so the sum below needs
        // no null check.
        val durationInserted =
            readingStatisticDao.findStatistic(bookId, chapterId) ?: ReadingStatistic(
                chapterId,
                bookId,
                0,
                0
            )

        // The copy is only read back for its sum: 30 stored seconds plus 15 under id 0 gives 45.
        val finalDuration =
            durationInserted.copy(pendingTimeSeconds = durationInserted.pendingTimeSeconds + duration).pendingTimeSeconds

        // forceReport sends the report even when the total is 0.
        return if (finalDuration > 0 || forceReport) {
            repository.store.api.client.apiService.reportReading(finalDuration)
        } else {
            Single.error(RuntimeException("reportReadingTime 0"))
        }
    }
}
