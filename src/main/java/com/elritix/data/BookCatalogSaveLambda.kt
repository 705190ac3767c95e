/*
 * Persists a freshly fetched catalog. It first updates the stored book row and clears its update
 * flag, then writes the catalog JSON to a per-book MMKV store. Last, it rewrites the previous and
 * next links inside each cached chapter detail, using the catalog the cache returns for this book.
 * The database and cache are reached by casting the store's wrappers to AppDatabase and
 * CacheClient.
 */
package com.elritix.data

import com.tencent.mmkv.MMKV
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter
import com.elritix.data.network.model.SimpleBookCatalogModel
import com.elritix.data.network.model.SimpleBookCatalogModelJsonAdapter
import com.elritix.data.cache.CacheClient
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.SimpleChapterModel

internal class BookCatalogSaveLambda(
    private val repository: BookDataRepository,
    private val bookId: Int,
) : (SimpleBookCatalogModel) -> Unit {
    override fun invoke(bb: SimpleBookCatalogModel) {
        // last() throws NoSuchElementException when the catalog has no chapters, so an empty
        // catalog aborts before anything is saved.
        val mm = bb.chapters.last()
        val balanceDao = repository.store.database
        val chapterCount = bb.chapterCount
        val lastChapterTitle = mm.title
        val lastChapterId = mm.id
        val appDatabase = balanceDao.db.target as AppDatabase

        val bookLocal = appDatabase.bookDao().getBook(bookId)
        // A book with no stored row is not created here. Only an existing row gets the new count,
        // the last chapter and an update time in seconds, e.g. 1_650_000_000_999 ms becomes
        // 1_650_000_000.
        val newData = bookLocal?.copy(
            bookUpdateTime = System.currentTimeMillis() / 1000,
            chapterCount = chapterCount,
            lastChapterTitle = lastChapterTitle,
            lastChapterId = lastChapterId

        )
        newData?.let {
            appDatabase.bookDao().save(it)
        }

        val id = bookId
        // The update flag is cleared even when no row was found above.
        appDatabase.bookDao().clearUpdateFlag(id)
        //write
        val cacheHolder = repository.store.cache
        run {
            val client = cacheHolder.delegate as CacheClient
            // Each book gets its own MMKV instance, and the catalog JSON is stored under the book
            // id as key.
            val mmkv = MMKV.mmkvWithID("book:$id:catalog")
            mmkv.encode(
                id.toString(),
                SimpleBookCatalogModelJsonAdapter(client.moshi()).toJson(bb)
            )
        }
        // Refresh the previous/next links stored with each cached chapter
        (cacheHolder.readBookCatalog(id) as List<SimpleChapterModel>? ?: emptyList()).let { cachedChapters ->
            val count = cachedChapters.size
            val a = cacheHolder.delegate as CacheClient
            val mmkv = CacheClient.openChapterCache(id)
            val adapter = ChapterDetailModelJsonAdapter(a.moshi())
            for (i in 0 until count) {
                val chapter = cachedChapters[i]
                // Chapters without cached detail, or whose JSON fails to parse, are left alone.
                val oldJson = mmkv.decodeString(chapter.id.toString()) ?: continue
                val old = adapter.fromJson(oldJson) ?: continue
                // With a cached order of [10, 11, 12], chapter 11 gets prev 10 and next 12. The
                // first chapter has no prev and the last has no next.
                val prevChap = if (i > 0) cachedChapters[i - 1] else null
                val nextChap = if (i < cachedChapters.size - 1) cachedChapters[i + 1] else null
                // Only chapters whose stored links differ are rewritten, so unchanged entries cost
                // no write.
                if (old.prevChapter?.chapterId == prevChap?.id && old.nextChapter?.chapterId == nextChap?.id) continue
                mmkv.encode(
                    chapter.id.toString(),
                    adapter.toJson(
                        old.copy(
                            prevChapter = prevChap?.let {
                                ChapterDetailModel(
                                    it.id,
                                    it.title,
                                    it.vip
                                )
                            },
                            nextChapter = nextChap?.let {
                                ChapterDetailModel(
                                    it.id,
                                    it.title,
                                    it.vip
                                )
                            }
                        )
                    )
                )
            }
        }
    }
}
