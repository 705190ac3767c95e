package com.elritix.data.database

import entity.Book
import entity.LibraryEntity
import entity.ReadLogEntity

/**
 * Stores pulled cloud read logs for the user, run inside a transaction: each becomes the book's
 * `read_log` row and the reading position of its `library` row (its book row is created from the
 * log when missing). [result] gets the book ids, in order.
 */
class ReadLogSyncTask(
    val provider: LocalProvider,
    val entities: List<ReadLogEntity>,
    val userId: Int,
    val result: MutableSet<Int>
) : Runnable {
    override fun run() {
        val database = provider.db.target as AppDatabase
        val libraryDao = database.libraryDao()
        val bookDao = database.bookDao()
        entities.forEach { log ->
            database.readLogDao().save(log.copy(userId = userId))
            if (bookDao.getBook(log.bookId) == null) {
                bookDao.save(Book(log.bookId, name = log.bookName, authorName = log.authorName, vert = log.cover))
            }
            val row = libraryDao.find(userId, log.bookId) ?: LibraryEntity(log.bookId, uid = userId)
            libraryDao.save(
                row.copy(chapterId = log.chapterId, chapterPosition = log.chapterPosition, chapterTitle = log.chapterTitle, readTime = log.readTime)
            )
            result.add(log.bookId)
        }
    }
}
