/*
 * Records which books sit in which shelf folder for each user in `book_shelf_item`. insert writes
 * one item in its own transaction with INSERT OR REPLACE, and deleteStatement, run through
 * execute, empties a folder.
 */
package app.data.util

import androidx.room.RoomDatabase
import entity.BookShelfItem

class BookShelfItemDao(val database: RoomDatabase) {

    val insertAdapter = insertAdapter<BookShelfItem>(database, "book_shelf_item", COLUMNS) {
        arrayOf(it.folderId, it.bookId, it.userId, it.isFolder)
    }

    /** Empties a folder; binds folderId, userId. */
    val deleteStatement = statement(database, "delete from book_shelf_item where folderId = ? and userId = ?")

    fun insert(item: BookShelfItem) = database.inTransaction { insertAdapter.insert(item) }

    companion object {
        val COLUMNS = listOf("folderId", "bookId", "userId", "isFolder")
    }
}
