package com.elritix.data.database

import app.data.util.queryList
import entity.Book
import entity.CloudShelfEntity
import entity.LibraryEntity

/**
 * Makes the user's local shelf the pulled cloud shelf, run inside a transaction: each cloud book
 * is marked favourite (its book row is created from the cloud fields when missing) and local
 * favourites absent from the cloud are taken off, unless an add of theirs is still queued. [result] gets the cloud book ids, in order.
 */
class CloudShelfSyncTask(
    val provider: LocalProvider,
    val entities: List<CloudShelfEntity>,
    val userId: Int,
    val result: MutableSet<Int>
) : Runnable {
    override fun run() {
        val database = provider.db.target as AppDatabase
        val libraryDao = database.libraryDao()
        val bookDao = database.bookDao()
        val cloudIds = entities.map { it.bookId }.toSet()
        // A book whose newest queued op is an add went on the shelf after this pull's ops were read.
        val queued = libraryDao.database.queryList("select bookId from shelf_op s where uid = ? and op = 0 and id = " +
            "(select max(id) from shelf_op where uid = s.uid and bookId = s.bookId)", userId) { it.getInt(0) }.toSet()
        libraryDao.database.queryList("select bookId from library where uid = ? and favorite = 1", userId) { it.getInt(0) }
            .filter { it !in cloudIds && it !in queued }
            .forEach { libraryDao.find(userId, it)?.let { row -> libraryDao.save(row.copy(favorite = false)) } }
        entities.forEach { cloud ->
            if (bookDao.getBook(cloud.bookId) == null) {
                bookDao.save(
                    Book(cloud.bookId, name = cloud.bookName, authorName = cloud.authorName, vert = cloud.cover, caption = cloud.desc)
                )
            }
            val row = libraryDao.find(userId, cloud.bookId) ?: LibraryEntity(cloud.bookId, cloud.chapterId, uid = userId)
            libraryDao.save(row.copy(favorite = true, favTime = cloud.lastReadTime))
            result.add(cloud.bookId)
        }
    }
}
