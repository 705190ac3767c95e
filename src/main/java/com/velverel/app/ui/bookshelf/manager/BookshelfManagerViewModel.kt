/*
 * Removes books from the shelf and from the reading log on background threads. deleteReadLogBooks
 * clears each book's local progress and log row, then asks the repository to delete the cloud
 * history for the same ids. Shelf lists are pushed through bookshelfSubs, and errors in either
 * chain are only printed.
 */
package com.velverel.app.ui.bookshelf.manager

import androidx.collection.ArraySet
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import io.reactivex.Single
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.velverel.app.ui.bookshelf.readlog.Function1Adapter as FunctionAdapter
import com.elritix.data.BookDataRepository
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppDatabase_Impl
import io.reactivex.subjects.PublishSubject
import app.model.ShelfBook
import io.reactivex.schedulers.Schedulers

class BookshelfManagerViewModel(
    val bookRepository: BookDataRepository
) : a_2(2) {

    val bookshelfSubs: PublishSubject<List<ShelfBook>> = PublishSubject.create()

    init {
        // A second subject is created but never kept
        PublishSubject.create<Any>()
    }

    /** Takes the book off the shelf in the background (the removal is queued), then schedules the shelf push. */
    fun deleteNovelData(bookId: Int) {
        a(io.reactivex.Completable.fromAction { bookRepository.removeFromShelf(bookId) }.subscribeOn(Schedulers.io())
            .doOnComplete(ShelfManagerAction(0)).subscribe({ }, { it.printStackTrace() }))
    }

    fun deleteReadLogBooks(bookIds: ArraySet<Int>) {
        val ids = bookIds.toIntArray()
        val bookIdArray = ids.copyOf(ids.size)
        val source = Single.just(bookIdArray)
        // For each id, with the store's user id, sets progress to -1, -1, then deletes the log row
        // in its own transaction. An empty set runs no deletes but still reaches the cloud step.
        val deleteLocal = FunctionAdapter(28) { _: IntArray ->
            for (bookId in bookIdArray) {
                val store = bookRepository.store
                val localStore = store.database
                val userId = store.userId()
                localStore.updateReadProgress(userId, bookId, -1, -1)
                val readLogDao = (localStore.db.target as AppDatabase).readLogDao()
                val database: RoomDatabase = readLogDao.database as AppDatabase_Impl
                database.assertNotSuspendingTransaction()
                val deleteStatement: SharedSQLiteStatement = readLogDao.deleteStatement
                val statement = deleteStatement.acquire()
                // Binds follow the statement's placeholder order: book id first, user id second.
                statement.bindLong(1, bookId.toLong())
                statement.bindLong(2, userId.toLong())
                try {
                    database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    // Released even when the delete throws, so the shared statement can be
                    // acquired again.
                    deleteStatement.release(statement)
                }
            }
        }
        val deleteLocalSingle = source.map(deleteLocal).subscribeOn(Schedulers.io())

        // Runs only after every local delete succeeds. Ids go out as strings, so {3, 7} becomes
        // ["3", "7"], and a local failure skips this step.
        val deleteRemote = FunctionAdapter(29) { _: Unit ->
            bookRepository.deleteCloudHistory(bookIdArray.map { it.toString() })
        }

        a(deleteLocalSingle.flatMap(deleteRemote).subscribe({ }, { it.printStackTrace() }))
    }

}
