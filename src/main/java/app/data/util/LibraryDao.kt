/*
 * Holds each user's tie to a book in `library`: reading position, read time, shelf flag and
 * auto-subscribe flag, with rows found by uid and bookId. save replaces a whole row. The public
 * statements change single columns when run through execute, and find and read map rows back.
 * ExtendBookDao reads the same fields through a view.
 */
package app.data.util

import android.database.Cursor
import androidx.room.RoomDatabase
import entity.LibraryEntity

class LibraryDao(val database: RoomDatabase) {

    val insertAdapter = insertAdapter<LibraryEntity>(database, "library", COLUMNS) {
        arrayOf(
            it.bookId, it.chapterId, it.chapterPosition, it.indexPosition, it.chapterTitle, it.readTime, it.favorite,
            it.autoSubscribe, it.favTime, it.isGive, it.uid, it.badgeText, it.badgeColor, it.firstChapterId
        )
    }

    /** Binds autoSubscribe, bookId, uid. */
    val updateAutoSubscribeStatement = statement(database, "update library set autoSubscribe = ? where bookId = ? and uid = ?")

    /** Takes the book off the shelf; binds bookId, uid. */
    val removeStatement = statement(database, "update library set favorite = 0 where bookId = ? and uid = ?")

    /** Binds uid. */
    val deleteByUserStatement = statement(database, "delete from library where uid = ?")

    /** Drops the rows that are neither on a shelf nor in a reading history. */
    val clearStatement = statement(database, "delete from library where favorite = 0 and chapterId <= 0")

    /**
     * The placeholders run readTime, uid, bookId, so updateDataTime binds readTime first even
     * though it is the method's last parameter.
     */
    private val updateReadTimeStatement = statement(database, "update library set readTime = ? where uid = ? and bookId = ?")

    /**
     * Null when the user has no row for this book.
     */
    fun find(uid: Int, bookId: Int): LibraryEntity? =
        database.queryList("select * from library where uid = ? and bookId = ?", uid, bookId, row = ::read).firstOrNull()

    fun save(entity: LibraryEntity) = database.inTransaction { insertAdapter.insert(entity) }

    fun updateDataTime(uid: Int, bookId: Int, readTime: Long) {
        database.execute(updateReadTimeStatement, readTime, uid, bookId)
    }

    /**
     * favorite and autoSubscribe are true for any non-zero value, and NULL text columns become "".
     */
    fun read(cursor: Cursor) = LibraryEntity(
        cursor.int("bookId"), cursor.int("chapterId"), cursor.int("chapterPosition"), cursor.int("indexPosition"),
        cursor.text("chapterTitle"), cursor.long("readTime"), cursor.bool("favorite"), cursor.bool("autoSubscribe"),
        cursor.long("favTime"), cursor.int("isGive"), cursor.int("uid"), cursor.text("badgeText"),
        cursor.text("badgeColor"), cursor.int("firstChapterId")
    )

    companion object {
        // This order fixes the placeholder positions of the INSERT.
        val COLUMNS = listOf(
            "bookId", "chapterId", "chapterPosition", "indexPosition", "chapterTitle", "readTime", "favorite",
            "autoSubscribe", "favTime", "isGive", "uid", "badgeText", "badgeColor", "firstChapterId"
        )
    }
}
