/*
 * Success callback for a ranking tab load: it serializes the model to JSON with Moshi and caches
 * it under a key built from the cached language and the sect number. It then stores the current
 * time in milliseconds under a matching time key, and only after both writes emits the model once
 * and completes the flow.
 */
package com.elritix.data

import io.reactivex.FlowableEmitter
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.RankingTabListModel
import com.elritix.data.network.model.RankingTabListModelJsonAdapter

class RankingTabCacheWriter(
    private val repository: RankDataRepository,
    private val sect: Int,
    private val emitter: FlowableEmitter<RankingTabListModel>
) : (RankingTabListModel) -> Unit {
    override fun invoke(model: RankingTabListModel) {
        val cache = repository.store.cache
        val lang = cache.getString("system:lang")
        // With language "en" and sect 2 the data key is "en:rank_tab:2" and the time key
        // "en:en:rank_tab:2:time".
        val key = lang + ":rank_tab:" + sect
        // The Moshi instance comes from casting the cache delegate to CacheClient, which throws
        // ClassCastException for any other delegate type.
        cache.putString(key, RankingTabListModelJsonAdapter((cache.delegate as CacheClient).moshi()).toJson(model))
        // The time key repeats the language in front of the tab key
        cache.putLong(System.currentTimeMillis(), "$lang:$key:time")

        emitter.onNext(model)
        emitter.onComplete()
    }

}
