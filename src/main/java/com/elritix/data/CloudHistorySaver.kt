/*
 * Saves a page of cloud read-log items into the local database for the current user and returns
 * the ints the sync collects. Each item becomes a ReadLogEntity, then ReadLogSyncTask processes
 * the whole list in a single AppDatabase transaction; the set is returned only after
 * runInTransaction comes back, so it holds the task's full output.
 */
package com.elritix.data

import com.elritix.data.database.AppDatabase
import com.elritix.data.database.ReadLogSyncTask
import com.elritix.data.network.model.PaginationModel
import com.elritix.data.network.model.ReadLogItemModel
import entity.ImageEntity
import entity.ReadLogEntity

internal class CloudHistorySaver(private val repository: BookDataRepository) :
    (PaginationModel<ReadLogItemModel>) -> Set<Int> {

    override fun invoke(list: PaginationModel<ReadLogItemModel>): Set<Int> {

        val balanceDao = repository.store.database
        val entities = list.items.map {
            ReadLogEntity(
                bookId = it.bookId,
                chapterId = it.chapterId,
                userId = it.userId,
                readTime = it.readTime,
                bookName = it.bookName,
                authorName = it.authorName,
                chapterTitle = it.chapterTitle,
                cover = it.cover?.let { imageModel -> ImageEntity(imageModel.vert) }
            )
        }
        val userId = repository.store.userId()
        val result = LinkedHashSet<Int>()
        // The sync task fills the result set while running inside a database transaction.
        (balanceDao.db.target as AppDatabase).runInTransaction(
            ReadLogSyncTask(balanceDao, entities, userId, result)
        )
        return result
    }
}
