/*
 * Queues shelf operations (book, user, op) in `shelf_op`, writing each in its own transaction, and
 * drops ops up to a synced id for one user.
 */
package app.data.util

import androidx.room.RoomDatabase
import entity.ShelfOpEntity

class ShelfOpDao(val database: RoomDatabase) {

    val insertAdapter = insertAdapter<ShelfOpEntity>(database, "shelf_op", COLUMNS) {
        arrayOf(it.id, it.bookId, it.uid, it.op)
    }

    /** Binds the newest synced op id, uid. */
    val deleteStatement = statement(database, "delete from shelf_op where id <= ? and uid = ?")

    /**
     * Each single op gets its own transaction.
     */
    fun insert(op: ShelfOpEntity) = database.inTransaction { insertAdapter.insert(op) }

    companion object {
        val COLUMNS = listOf("id", "bookId", "uid", "op")
    }
}
