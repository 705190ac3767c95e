/*
 * Writes per-user book shelf states to `book_shelf_state` through an INSERT OR REPLACE adapter in
 * COLUMNS order; deleteByUserStatement clears all of one user's rows.
 */
package app.data.util

import androidx.room.RoomDatabase
import entity.BookShelfState

class BookShelfStateDao(val database: RoomDatabase) {

    val insertAdapter = insertAdapter<BookShelfState>(database, "book_shelf_state", COLUMNS) {
        arrayOf(it.id, it.bookId, it.userId, it.state)
    }

    /** Binds userId. */
    val deleteByUserStatement = statement(database, "delete from book_shelf_state where userId = ?")

    companion object {
        val COLUMNS = listOf("id", "bookId", "userId", "state")
    }
}
