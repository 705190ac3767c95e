/*
 * Records reading-history operations per user in `history_op`. insert writes one entry in its own
 * transaction with INSERT OR REPLACE, in COLUMNS order, and clearStatement removes all of one
 * uid's entries.
 */
package app.data.util

import androidx.room.RoomDatabase
import entity.HistoryOpEntity

class HistoryOpDao(val database: RoomDatabase) {

    val insertAdapter = insertAdapter<HistoryOpEntity>(database, "history_op", COLUMNS) {
        arrayOf(it.id, it.uid, it.bookId, it.chapterId, it.readTime)
    }

    /** Binds uid. */
    val clearStatement = statement(database, "delete from history_op where uid = ?")

    fun insert(op: HistoryOpEntity) = database.inTransaction { insertAdapter.insert(op) }

    companion object {
        val COLUMNS = listOf("id", "uid", "bookId", "chapterId", "readTime")
    }
}
