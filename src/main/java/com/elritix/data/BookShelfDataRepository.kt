/*
 * Loads the shelf grade recommendations for the section read from coreStore's cache and passes
 * each response through ErrorResolverTransformer before mapping it. getShelfGradeBook turns the
 * response groups into ShelfRecommend rows for the shelf layout, fetchGradeBooks flattens the same
 * groups into GradeBook items, and markUnlikeRecommendBook reports a disliked book.
 */
package com.elritix.data

import com.elritix.data.transform.ErrorResolverTransformer
import app.model.GradeBook
import io.reactivex.Single

/**
 * Bookshelf recommendations fetched from the server.
 */
class BookShelfDataRepository(val coreStore: Store) {

    /**
     * Within each group, even-indexed books get a row of their own and odd-indexed books are
     * collected into one shared row. For a group of four: [b0], [b2], then [b1, b3] once index 3
     * is reached.
     */
    fun getShelfGradeBook(): Single<List<ShelfRecommend>> {
        return coreStore.api.client.apiService.getShelfGradeBooks(coreStore.cache.readSection())
            .compose(ErrorResolverTransformer())
            .map {
                // Holds the column offset given to the next row: 1 for single rows, -1 for
                // collected ones.
                var offset = -1
                // One controller instance is shared by every item the mapping builds.
                val itemController = ShelfRecommend.ItemController()
                val result = mutableListOf<ShelfRecommend>()
                val temp = mutableListOf<ShelfRecommend.Item>()
                it.values.forEach { models ->
                    models.forEachIndexed { index, model ->
                        val item = ShelfRecommend.Item(
                            id = model.id,
                            bookId = model.bookId,
                            alias = model.alias,
                            cover = model.cover,
                            author = model.author,
                            authorId = model.authorId,
                            description = model.description,
                            categoryId = model.categoryId,
                            createTime = model.createTime,
                            updateTime = model.updateTime,
                            subcategoryId = model.subcategoryId,
                            wordCount = model.wordCount,
                            lastChapterId = model.lastChapterId,
                            bookVisit = model.bookVisit,
                            chapterSum = model.chapterSum,
                            shelfGradeId = model.shelfGradeId,
                            shelfGradeName = model.shelfGradeName,
                            shelfRecommendBookId = model.shelfRecommendBookId,
                            shelfRecommendBookName = model.shelfRecommendBookName,
                            gradeReason = model.gradeReason,
                            controller = itemController
                        )
                        if (index % 2 == 0) {
                            offset = 1
                            result.add(ShelfRecommend(items = listOf(item), columnOffset = offset, rowOffset = 1))
                        } else {
                            offset = -1
                            temp.add(item)
                            if (index == models.size - 1) {
                                // Added only when the last index of the group is odd, carrying
                                // every item collected in temp so far, with columnOffset -1.
                                result.add(ShelfRecommend(items = temp, columnOffset = offset, rowOffset = 1))
                            }
                        }
                    }
                    offset = 1
                }
                result
            }
    }

    /**
     * The shelf tab's grade recommendations: every book of every grade group, with the group's id
     * and the reason it is recommended.
     */
    fun fetchGradeBooks(): Single<List<GradeBook>> =
        coreStore.api.client.apiService.getShelfGradeBooks(coreStore.cache.readSection())
            .compose(ErrorResolverTransformer())
            .map { groups ->
                groups.values.flatten().map { GradeBook(it.bookId, it.alias, it.author, "", it.gradeReason, it.shelfGradeId) }
            }

    /**
     * When userId is null, the section read from the cache is sent in its place; any successful
     * response becomes true, and errors are not passed through ErrorResolverTransformer.
     */
    fun markUnlikeRecommendBook(
        id: Int,
        userId: Int?
    ): Single<Boolean> =
        coreStore.api.client.apiService.dislikeShelfGrade(id, userId ?: coreStore.cache.readSection()).map { true }
}
