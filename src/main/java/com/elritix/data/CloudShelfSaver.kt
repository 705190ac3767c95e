/*
 * Saves a list of cloud bookshelf entries locally for the current user and returns the ints
 * collected by the sync. Unlike the read-log saver it takes a plain list rather than a page; each
 * entry becomes a CloudShelfEntity, and CloudShelfSyncTask processes them together inside one
 * AppDatabase transaction.
 */
package com.elritix.data

import com.elritix.data.database.AppDatabase
import com.elritix.data.database.CloudShelfSyncTask
import com.elritix.data.network.model.CloudShelfModel
import entity.CloudShelfEntity
import entity.ImageEntity

internal class CloudShelfSaver(private val repository: BookDataRepository) :
    (List<CloudShelfModel>) -> Set<Int> {

    override fun invoke(list: List<CloudShelfModel>): Set<Int> {
        val balanceDao = repository.store.database
        val entities = list.map {
            CloudShelfEntity(
                bookId = it.bookId,
                userId = it.userId,
                lastReadTime = it.lastReadTime,
                bookName = it.bookName,
                authorName = it.authorName,
                chapterId = it.chapterId,
                cover = it.cover?.let { imageModel -> ImageEntity(imageModel.vert) },
                desc = it.desc
            )
        }
        val userId = repository.store.userId()
        val result = LinkedHashSet<Int>()
        // The sync task fills the result set while running inside a database transaction.
        (balanceDao.db.target as AppDatabase).runInTransaction(
            CloudShelfSyncTask(balanceDao, entities, userId, result)
        )
        return result
    }
}
