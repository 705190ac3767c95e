/*
 * Writes VIP chapter rows (book, chapter, user, subscribed) into `vip_chapter`.
 */
package app.data.util

import androidx.room.RoomDatabase
import entity.VipChapterEntity

class VipChapterDao(val database: RoomDatabase) {

    val insertAdapter = insertAdapter<VipChapterEntity>(database, "vip_chapter", COLUMNS) {
        arrayOf(it.bookId, it.chapterId, it.userId, it.subscribed)
    }

    /**
     * Each insert runs in its own transaction.
     */
    fun insert(chapter: VipChapterEntity) = database.inTransaction { insertAdapter.insert(chapter) }

    companion object {
        val COLUMNS = listOf("bookId", "chapterId", "userId", "subscribed")
    }
}
