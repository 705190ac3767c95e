package com.evbetor.app.ui.reader.endpage

import androidx.work.impl.model.b_2
import androidx.work.impl.model.v_2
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

/**
 * The type selects both the action and the class viewModel is cast to. A mismatched pair throws
 * ClassCastException.
 */
class EndPageRunnable(val viewModel: a_2, val objId: Int, val type: Int) :
    Action {
    override fun run() {
        when (type) {
            0 -> (viewModel as EndPageViewModel).bookRepo.addToShelf(objId)
            1 -> (viewModel as DialogType6ViewModel).bookRepository.addToShelf(objId)
            // Read time is stored as whole epoch seconds in an Int.
            2 -> (viewModel as ObservableRepositoryViewModel).repository.dataStore.localProvider.updateReadTime(
                objId,
                (System.currentTimeMillis() / 1000).toInt()
            )
            3 -> (viewModel as BookshelfManagerViewModel).bookRepository.removeFromShelf(objId)
            4 -> (viewModel as ShelfViewModel).bookRepository.removeFromShelf(objId)
            else -> {
                // Day key in epoch seconds, taken from AppUtils.truncateToDay of the current time.
                val date = (AppUtils.truncateToDay(System.currentTimeMillis()) / 1000).toInt()
                with(viewModel as BookReaderViewModel) {
                    val dataStore = readingRepository.dataStore
                    val userId =
                        (dataStore.localProvider.databaseHolder.database as AppDatabase).userDao()
                            .getCurrentUser()?.uid ?: 0
                    val todayTime = (System.currentTimeMillis() / 1000 - date).toInt()
                    // Caps objId at the seconds elapsed since the day key, so a session spanning
                    // midnight only counts today's part. For example, 600 s read with 120 s
                    // elapsed today records 120.
                    val time = Math.min(objId, todayTime)
                    val statisticDao =
                        (dataStore.localProvider.databaseHolder.database as AppDatabase).readingStatisticDao()
                    val statistic = statisticDao.findStatistic(userId, date)
                    val database: androidx.room.u_2 = statisticDao.database as AppDatabase_Impl
                    // Inserts today's record, or adds the time to the existing one
                    if (statistic == null) {
                        val newStatistic = ReadingStatistic(date, userId, time, time)
                        database.b()
                        database.c()
                        try {
                            (statisticDao.insertAdapter as b_2).g(newStatistic)
                            database.p()
                        } finally {
                            // Placed in finally so k() runs even when the insert throws.
                            database.k()
                        }
                    } else {
                        // readTime and totalTime both grow by the same capped amount.
                        val updatedStatistic = statistic.copy(
                            pendingTimeSeconds = statistic.pendingTimeSeconds + time,
                            totalTimeSeconds = statistic.totalTimeSeconds + time
                        )
                        database.b()
                        database.c()
                        try {
                            (statisticDao.updateAdapter as v_2).f(updatedStatistic)
                            database.p()
                        } finally {
                            // Placed in finally so k() runs even when the update throws.
                            database.k()
                        }
                    }
                }
            }
        }
    }
}
