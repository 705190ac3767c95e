/*
 * Requests one page of further recommendations for a category, starting after a given id, and maps
 * it for display.
 */
package com.elritix.data

import com.elritix.data.transform.ErrorResolverTransformer
import app.model.BoutiqueGroup
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Boutique recommendations fetched from the server.
 */
class BoutiqueDataRepository(val store: Store) {

    val cacheTimeout = TimeUnit.MINUTES.toMillis(30)
    val shortCacheTimeout = TimeUnit.SECONDS.toMillis(30)

    /**
     * id must not be null: the !! throws NullPointerException before any request is made.
     */
    fun getRecommendMore(categoryId: Int, id: Int?): Observable<Pair<List<BoutiqueGroup>, Boolean>> {
        return store.api.client.apiService.getYoulang(
            categoryId,
            id!!,
            limit = 10
        )
            .compose(ErrorResolverTransformer())
            .map { items ->
                val model = RecommendMoreMapper(items) to (items.size == 10)
                // The flag is true only when exactly 10 items, the requested limit, came back.
                model
            }
            .toObservable()
    }
}
