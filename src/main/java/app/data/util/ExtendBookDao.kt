/*
 * Maps a row of `extend_book` to an ExtendBook. The book part comes from BookDaoImpl.read and the
 * library fields are read by name from the same cursor.
 */
package app.data.util

import android.database.Cursor
import androidx.room.RoomDatabase
import entity.ExtendBook

/** Reads the `extend_book` view. Its `bookId` column is the library's, `bookId:1` the book's. */
class ExtendBookDao(val database: RoomDatabase) {

    /**
     * Used only for its row mapper, which reads the book's fields from the cursor handed to read.
     */
    private val bookDao = BookDaoImpl(database)

    fun read(cursor: Cursor) = ExtendBook(
        bookDao.read(cursor), cursor.int("bookId"), cursor.int("chapterId"), cursor.int("chapterPosition"),
        cursor.int("indexPosition"), cursor.text("chapterTitle"), cursor.long("readTime"), cursor.bool("favorite"),
        cursor.bool("autoSubscribe"), cursor.long("favTime"), cursor.int("isGive"), cursor.int("uid"),
        cursor.text("badgeText"), cursor.text("badgeColor"), cursor.int("firstChapterId")
    )
}
