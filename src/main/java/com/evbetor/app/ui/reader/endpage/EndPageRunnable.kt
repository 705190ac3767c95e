/*
 * Performs one database write, chosen by type, through the given view model's repository as an
 * RxJava Action; EndPageClickListener runs it with Completable.fromAction on the io scheduler.
 * viewModel must be the class that matches type, or the cast throws. Types 0 to 4 add a book to
 * the shelf, remove it, or stamp a read time, using objId as a book id. Any other type treats
 * objId as seconds read and adds them to today's reading statistic for the current user.
 */
package com.evbetor.app.ui.reader.endpage

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import io.reactivex.functions.Action
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.evbetor.app.view.manager.DialogType6ViewModel
import com.velverel.app.ui.ObservableRepositoryViewModel
import com.velverel.app.ui.bookshelf.manager.BookshelfManagerViewModel
import com.velverel.app.ui.bookshelf.shelf.ShelfViewModel
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppDatabase_Impl
import entity.ReadingStatistic
import group.deny.app.reader.BookReaderViewModel
import app.util.AppUtils

class EndPageRunnable(val viewModel: a_2, val objId: Int, val type: Int) :
    Action {
    override fun run() {
        when (type) {
            0 -> (viewModel as EndPageViewModel).bookRepo.addToShelf(objId)
            1 -> (viewModel as DialogType6ViewModel).bookRepository.addToShelf(objId)
            // The read time is stored as whole seconds since the epoch, narrowed to Int.
            2 -> (viewModel as ObservableRepositoryViewModel).repository.store.database.updateReadTime(
                objId,
                (System.currentTimeMillis() / 1000).toInt()
            )
            3 -> (viewModel as BookshelfManagerViewModel).bookRepository.removeFromShelf(objId)
            4 -> (viewModel as ShelfViewModel).bookRepository.removeFromShelf(objId)
            else -> {
                // Day key in seconds; userId falls back to 0 when there is no current user, so
                // such reading is recorded under 0.
                val date = (AppUtils.truncateToDay(System.currentTimeMillis()) / 1000).toInt()
                with(viewModel as BookReaderViewModel) {
                    val dataStore = bookRepository.store
                    val userId =
                        (dataStore.database.db.target as AppDatabase).userDao()
                            .getCurrentUser()?.uid ?: 0
                    val todayTime = (System.currentTimeMillis() / 1000 - date).toInt()
                    // Caps the added seconds at the time elapsed since the day key, e.g. objId 600
                    // with 300 seconds elapsed adds 300.
                    val time = Math.min(objId, todayTime)
                    val statisticDao =
                        (dataStore.database.db.target as AppDatabase).readingStatisticDao()
                    val statistic = statisticDao.findStatistic(userId, date)
                    val database: androidx.room.RoomDatabase = statisticDao.database as AppDatabase_Impl
                    // Inserts today's record, or adds the time to the existing one
                    if (statistic == null) {
                        val newStatistic = ReadingStatistic(date, userId, time, time)
                        // endTransaction in finally commits only if setTransactionSuccessful was
                        // reached, so a throwing insert is rolled back and the transaction is
                        // still closed.
                        database.assertNotSuspendingTransaction()
                        database.beginTransaction()
                        try {
                            (statisticDao.insertAdapter as EntityInsertionAdapter<ReadingStatistic>).insert(newStatistic)
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    } else {
                        // The pending and total counters both grow by the same capped time.
                        val updatedStatistic = statistic.copy(
                            pendingTimeSeconds = statistic.pendingTimeSeconds + time,
                            totalTimeSeconds = statistic.totalTimeSeconds + time
                        )
                        database.assertNotSuspendingTransaction()
                        database.beginTransaction()
                        try {
                            (statisticDao.updateAdapter as EntityDeletionOrUpdateAdapter<ReadingStatistic>).handle(updatedStatistic)
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    }
                }
            }
        }
    }
}
