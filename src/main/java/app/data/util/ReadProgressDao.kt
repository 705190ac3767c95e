/*
 * Saves and looks up per-chapter reading progress in `read_progress`, queried by user and chapter.
 * A prepared statement removes all progress rows of one user.
 */
package app.data.util

import androidx.room.RoomDatabase
import entity.ReadProgressEntity

class ReadProgressDao(val database: RoomDatabase) {

    val insertAdapter = insertAdapter<ReadProgressEntity>(database, "read_progress", COLUMNS) {
        arrayOf(it.chapterId, it.wordCount, it.soldPrice, it.paragraph, it.chapterTitle, it.readTime, it.userId, it.bookId)
    }

    /** Binds userId. */
    val deleteByUserStatement = statement(database, "delete from read_progress where userId = ?")

    /**
     * The arguments follow the placeholder order, userId before chapterId. The first matching row
     * is returned, or null when there is none.
     */
    fun getProgress(userId: Int, chapterId: Int): ReadProgressEntity? =
        database.queryList("select * from read_progress where userId = ? and chapterId = ?", userId, chapterId) {
            ReadProgressEntity(
                it.int("chapterId"), it.int("wordCount"), it.int("soldPrice"), it.int("paragraph"),
                it.text("chapterTitle"), it.long("readTime"), it.int("userId"), it.int("bookId")
            )
        }.firstOrNull()

    fun save(progress: ReadProgressEntity) = database.inTransaction { insertAdapter.insert(progress) }

    companion object {
        val COLUMNS = listOf("chapterId", "wordCount", "soldPrice", "paragraph", "chapterTitle", "readTime", "userId", "bookId")
    }
}
