/*
 * Keeps each user's shelf entries in `book_shelf`, each found by userId and its string id. The
 * count and max queries return floats that match the entity's float number fields;
 * deleteEarliestBook removes the one entry with the oldest favTime. insert replaces a whole row,
 * and read maps rows back by column name.
 */
package app.data.util

import android.database.Cursor
import androidx.room.RoomDatabase
import entity.BookShelf
import entity.ImageEntity

class BookShelfDao(val database: RoomDatabase) {

    val insertAdapter = insertAdapter<BookShelf>(database, "book_shelf", COLUMNS) {
        arrayOf(
            it.userId, it.sectionId, it.status, it.bookUpdateTime, it.chapterCount, it.lastChapterId,
            it.lastChapterTitle, it.isGive, it.bookId, it.name, it.subcategory, it.vert?.vert, it.badgeText,
            it.badgeColor, it.id, it.folderName, it.totalBookNumber, it.bookShelfBookNumber, it.top, it.favTime,
            it.bookUpdateState
        )
    }

    /**
     * The subquery picks the user's single entry with the smallest favTime; if several share that
     * time, `limit 1` keeps whichever SQLite returns first.
     */
    private val deleteEarliestStatement = statement(
        database,
        "delete from book_shelf where userId = ? and id = (select id from book_shelf where userId = ? order by favTime asc limit 1)"
    )

    /**
     * Null when the user has no entry with this id.
     */
    fun getBookShelfState(userId: Int, id: String): BookShelf? =
        database.queryList("select * from book_shelf where userId = ? and id = ?", userId, id, row = ::read).firstOrNull()

    /** The number of books on the user's shelf. */
    fun bookNumber(userId: Int): Float =
        database.queryList("select count(*) from book_shelf where userId = ?", userId) { it.getFloat(0) }.first()

    /** The highest shelf number given so far; a new book takes the next one. */
    fun updateBookShelfNumber(userId: Int): Float =
        database.queryList("select ifnull(max(bookShelfBookNumber), 0) from book_shelf where userId = ?", userId) {
            // ifnull turns the NULL max of an empty shelf into 0, so first() always finds a row;
            // for stored numbers 1, 2 and 5 the result is 5.
            it.getFloat(0)
        }.first()

    fun deleteEarliestBook(userId: Int) {
        // The same userId is bound twice: once for the outer delete, once for the subquery.
        database.execute(deleteEarliestStatement, userId, userId)
    }

    fun insert(shelf: BookShelf) = database.inTransaction { insertAdapter.insert(shelf) }

    /** The number of books on the user's shelf with an unread update. */
    fun getRedBook(userId: Int): Int? =
        database.queryList("select count(*) from book_shelf where userId = ? and bookUpdateState = 1", userId) {
            // count(*) without a group by yields exactly one row, so a user with no updated books
            // gets 0 rather than null.
            it.getInt(0)
        }.firstOrNull()

    /**
     * The argument order follows BookShelf's constructor; bookUpdateState is true for any non-zero
     * value.
     */
    fun read(cursor: Cursor) = BookShelf(
        cursor.int("userId"), cursor.int("sectionId"), cursor.int("status"), cursor.long("bookUpdateTime"),
        cursor.int("chapterCount"), cursor.int("lastChapterId"), cursor.text("lastChapterTitle"), cursor.int("isGive"),
        cursor.int("bookId"), cursor.text("name"), cursor.text("subcategory"),
        cursor.textOrNull("vert")?.let { ImageEntity(it) }, cursor.text("badgeText"), cursor.text("badgeColor"),
        cursor.text("id"), cursor.text("folderName"), cursor.float("totalBookNumber"),
        cursor.float("bookShelfBookNumber"), cursor.int("top"), cursor.long("favTime"), cursor.bool("bookUpdateState")
    )

    companion object {
        // This order fixes the placeholder positions of the INSERT.
        val COLUMNS = listOf(
            "userId", "sectionId", "status", "bookUpdateTime", "chapterCount", "lastChapterId", "lastChapterTitle",
            "isGive", "bookId", "name", "subcategory", "vert", "badgeText", "badgeColor", "id", "folderName",
            "totalBookNumber", "bookShelfBookNumber", "top", "favTime", "bookUpdateState"
        )
    }
}
