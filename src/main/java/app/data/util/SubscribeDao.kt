/*
 * Writes subscription rows (user, book, chapter, entire) into `subscribe`.
 */
package app.data.util

import androidx.room.RoomDatabase
import entity.SubscribeEntity

class SubscribeDao(val database: RoomDatabase) {

    val insertAdapter = insertAdapter<SubscribeEntity>(database, "subscribe", COLUMNS) {
        arrayOf(it.userId, it.bookId, it.chapterId, it.entire)
    }

    /**
     * The whole list is written inside one transaction.
     */
    fun insert(rows: List<SubscribeEntity>) = database.inTransaction { insertAdapter.insert(rows) }

    companion object {
        val COLUMNS = listOf("userId", "bookId", "chapterId", "entire")
    }
}
