/*
 * Keeps reading-log rows in `read_log`. save() writes a log inside a transaction and find() reads
 * one back for a user and book. Two prepared statements delete a book's log or move a chapter's
 * read position and time.
 */
package app.data.util

import androidx.room.RoomDatabase
import entity.ImageEntity
import entity.ReadLogEntity

class ReadLogDao(val database: RoomDatabase) {

    val insertAdapter = insertAdapter<ReadLogEntity>(database, "read_log", COLUMNS) {
        // Only the cover's vert URL is stored, and a null cover writes null into the cover column.
        arrayOf(
            it.bookId, it.chapterId, it.userId, it.readTime, it.bookName, it.authorName, it.chapterTitle,
            it.cover?.vert, it.chapterPosition
        )
    }

    /** Binds bookId, userId. */
    val deleteStatement = statement(database, "delete from read_log where bookId = ? and userId = ?")

    /** Binds chapterPosition, readTime, userId, chapterId. */
    val chapterReadStatement = statement(database, "update read_log set chapterPosition = ?, readTime = ? where userId = ? and chapterId = ?")

    fun find(userId: Int, bookId: Int): ReadLogEntity? =
        database.queryList("select * from read_log where userId = ? and bookId = ?", userId, bookId) {
            // Only the first returned row is kept, so no match gives null. A non-null cover text
            // is wrapped back into an ImageEntity.
            ReadLogEntity(
                it.int("bookId"), it.int("chapterId"), it.int("userId"), it.long("readTime"), it.text("bookName"),
                it.text("authorName"), it.text("chapterTitle"), it.textOrNull("cover")?.let { url -> ImageEntity(url) },
                it.int("chapterPosition")
            )
        }.firstOrNull()

    fun save(log: ReadLogEntity) = database.inTransaction { insertAdapter.insert(log) }

    companion object {
        val COLUMNS = listOf(
            "bookId", "chapterId", "userId", "readTime", "bookName", "authorName", "chapterTitle", "cover", "chapterPosition"
        )
    }
}
