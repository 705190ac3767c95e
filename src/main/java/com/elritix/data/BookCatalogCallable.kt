package com.elritix.data

import com.evbetor.app.ui.bookdetail.ResponseHelper
import com.elritix.data.network.ApiService
import com.elritix.data.network.model.SimpleBookCatalogModel
import com.elritix.data.network.model.SimpleChapterModel
import com.elritix.data.transform.ResponseTransforms
import java.util.concurrent.Callable

class BookCatalogCallable(
    val forceRefresh: Boolean,
    val repository: BookDataRepository,
    val bookId: Int
) : Callable<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun call(): Any {
        val cache = repository.store.cache
        val cached: List<SimpleChapterModel> = cache.getBookCatalog(bookId) ?: emptyList()
        val result: la.w_2<*>
        // An empty cached catalog counts as a cache miss, so a forced refresh and an empty cache
        // both go to the network.
        if (!forceRefresh && cached.isNotEmpty()) {
            // Each cached entry is converted together with bookId, the same way as in the fallback
            // list below.
            result = la.w_2.e(cached.map { androidx.work.g0_2.D(it, bookId) })
        } else {
            val request: la.w_2<SimpleBookCatalogModel> = repository.store.api.client.apiService
                .getBookCatalog(bookId, 0, 0, 0, null, null)
            val transformer = ResponseTransforms.transformer
            val transformed = ResponseHelper.resolve(request, request) as la.w_2<SimpleBookCatalogModel>
            val saveCatalog = `BookDataRepository$getBookCatalog$1$1`(repository, bookId)
            // The network catalog is saved first and then mapped to chapters.
            val saved = io.reactivex.internal.operators.single.d_2(transformed, RxConsumerAdapter(19, saveCatalog), 1)
            val toChapters = `BookDataRepository$getBookCatalog$1$2`(bookId)
            val chapters = io.reactivex.internal.operators.single.e_2(saved, RxConsumerAdapter(20, toChapters), 2)
            // On failure the cached chapters are returned instead
            result = io.reactivex.internal.operators.single.h_2(
                chapters,
                null,
                cached.map { androidx.work.g0_2.D(it, bookId) }
            )
        }
        return result
    }
}
