/*
 * Reacts to a reading report by updating the local reading statistics for the saver's date through
 * the ReadingStatisticDao of the AppDatabase behind the repository.
 */
package com.elritix.data

import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.ReadingReportModel
import app.data.util.ReadingStatisticDao

internal class ReadingTimeSaver(
    private val repository: BookDataRepository,
    private val userId: Int,
    private val date: Int
) :
    (ReadingReportModel) -> Unit {

    override fun invoke(model: ReadingReportModel) {
        val balanceDao = repository.store.database
        val readingTimeDao: ReadingStatisticDao = (balanceDao.db.target as AppDatabase).readingStatisticDao()
        // The row for user id 0 is updated before the current user's row.
        readingTimeDao.updateStatistic(0, date)
        readingTimeDao.updateStatistic(userId, date)
    }
}
