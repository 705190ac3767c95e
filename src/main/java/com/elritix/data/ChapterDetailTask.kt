/*
 * Returns a chapter's content as a Single, and prefers the book's MMKV chapter cache over the API.
 * call reads the cached JSON stored under the chapter id and parses it with Moshi. It then picks
 * one of three paths: a cached chapter with content is mapped straight to a ChapterContentPair, a
 * cached chapter with empty content is fetched again, and a missing chapter, or an expired one
 * under forceRefresh, goes to the network.
 */
package com.elritix.data

import domain.ChapterContentPair
import com.tencent.mmkv.MMKV
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter
import io.reactivex.Single
import java.util.concurrent.Callable

class ChapterDetailTask(
    val repository: BookDataRepository,
    val bookId: Int,
    val chapterId: Int,
    val forceRefresh: Boolean,
    val preloadNext: Boolean,
    val isTrial: Boolean
): Callable<Single<ChapterContentPair>> {

    override fun call(): Single<ChapterContentPair> {

        // The cast throws ClassCastException if the cache delegate is any other type. It is made
        // only to reach the shared Moshi instance.
        val keyValueCache = repository.store.cache.delegate as CacheClient
        val mmkv: MMKV = CacheClient.openChapterCache(bookId)
        val cacheString = mmkv.decodeString(chapterId.toString())
        val chapter: ChapterDetailModel? = if (cacheString == null) {
            null
        } else {
            ChapterDetailModelJsonAdapter(keyValueCache.moshi()).fromJson(cacheString)
        }

        // One handler is built up front and reused by both network branches.
        val handleSuccess = ChapterDetailNewSuccessHandler(ChapterDetailNewHandleSuccess(isTrial, repository, bookId))

        // The cache is kept unless an expired chapter is being forced. For example, forceRefresh
        // with expired 0 keeps the cached chapter, while forceRefresh with expired 1 fetches it
        // again.
        return if (chapter != null && (!forceRefresh || chapter.expired != 1)) {

            if (chapter.content.isEmpty()) {
                // cached chapter has no content, fetch it again
                repository.store.api.getChapterNew(
                    bookId,
                    chapterId,
                    preloadNext
                )
                    .doOnSuccess(handleSuccess)
                    .map(ChapterDetailNewDetailExtractor)
                    .map(ChapterDetailToContentPairMapper)
            } else {
                Single.just(chapter)
                    .map(ChapterDetailToContentPairMapper2)
            }

        } else {
            repository.store.api.getChapterNew(bookId, chapterId, preloadNext)
                .doOnSuccess(handleSuccess)
                .map(ChapterDetailNewDetailSelector)
                .map(ChapterDetailToContentPairMapper3)
        }
    }
}
