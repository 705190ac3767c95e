/*
 * Builds, when called, a Single of a book's chapters. The chapters come either from the locally
 * cached catalog or from the catalog request, whose response is saved and then mapped to chapters.
 * The cache is read once, synchronously inside call(), and that one list serves both the fast path
 * and the error fallback. Nothing goes to the network until the returned Single is subscribed.
 */
package com.elritix.data

import vd.toChapter
import com.elritix.data.network.ApiService
import com.elritix.data.network.model.SimpleBookCatalogModel
import com.elritix.data.network.model.SimpleChapterModel
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import java.util.concurrent.Callable

class BookCatalogCallable(
    val forceRefresh: Boolean,
    val repository: BookDataRepository,
    val bookId: Int
) : Callable<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun call(): Any {
        val cache = repository.store.cache
        // A null cache entry becomes an empty list, which sends the call to the network branch
        // even without forceRefresh.
        val cached: List<SimpleChapterModel> = cache.readBookCatalog(bookId) as List<SimpleChapterModel>? ?: emptyList()
        val result: Single<*>
        if (!forceRefresh && cached.isNotEmpty()) {
            result = Single.just(cached.map { it.toChapter(bookId) })
        } else {
            val request: Single<SimpleBookCatalogModel> = repository.store.api.client.apiService
                .getBookCatalog(bookId, 0, 0, 0, null, null)
            val transformer = ErrorResolverTransformer<SimpleBookCatalogModel>()
            val transformed = request.compose(transformer)
            val saveCatalog = BookCatalogSaveLambda(repository, bookId)
            // Saving runs as a side effect before mapping, so only successful responses reach it.
            val saved = SingleDoOnSuccess(transformed, RxConsumerAdapter(19, saveCatalog))
            val toChapters = BookCatalogChaptersLambda(bookId)
            val chapters = SingleMap(saved, RxConsumerAdapter(20, toChapters))
            // On failure the cached chapters are returned instead
            result = SingleOnErrorReturn(
                chapters,
                null,
                cached.map { it.toChapter(bookId) }
            )
        }
        return result
    }
}
