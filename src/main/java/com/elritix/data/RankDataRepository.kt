/*
 * Fetches ranking categories and ranked book lists as Singles. Each one passes through
 * ErrorResolverTransformer and then a list mapper, wrapped in SingleMap.
 */
package com.elritix.data

import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.Single
import com.elritix.data.network.model.RankBookModel
import com.elritix.data.network.model.RankNameModel
import java.util.concurrent.TimeUnit

class RankDataRepository(
    val store: Store,
) {

    private val cacheExpiry: Long = TimeUnit.HOURS.toMillis(6)

    /**
     * A null sex falls back to the value from store.cache.readSection().
     */
    fun listRankingType(sex: Int?) =
        (sex ?: store.cache.readSection()).let {
            val models: Single<List<RankNameModel>> = store.api.client.apiService.listRankingType(it)
            SingleMap(
                models.compose(ErrorResolverTransformer()),
                RankNameListMapper
            )
        }

    /**
     * A null page throws a NullPointerException here, before any request is made.
     */
    fun listRankingList(type: String, page: Int?) =
        store.api.client.apiService.listRankingList(type, page!!).let { models: Single<List<RankBookModel>> ->
            SingleMap(
                models.compose(ErrorResolverTransformer()),
                RankBookListMapper
            )
        }
}
