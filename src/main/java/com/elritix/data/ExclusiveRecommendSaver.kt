/*
 * Caches the recommendations of a sub-recommend response as JSON with a timestamp, keyed by
 * language, section, channel and user, then emits that list and completes. Only the recommends
 * list is serialized; the response title is not stored.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import com.squareup.moshi.internal.Util
import io.reactivex.Emitter

class ExclusiveRecommendSaver(
    private val repository: StoreDataRepository,
    private val sect: Int,
    private val channelId: String,
    private val emitter: Emitter<List<StoreRecommendModel>>
) : (SubRecommendModel) -> Unit {
    override fun invoke(recommend: SubRecommendModel) {
        with(repository.store.cache) {
            val time = System.currentTimeMillis()
            val userId = repository.store.userId()
            val lang = getString("system:lang")
            val data = recommend.recommends.run {
                val adapter = (delegate as CacheClient).moshi().adapter<List<StoreRecommendModel>>(
                    Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java),
                    Util.NO_ANNOTATIONS,
                    null
                )
                adapter.toJson(this)
            }
            // With lang en, sect 1, channel c5 and user 42 the keys are
            // en:exclusive_recommend_time1_c5_42 and en:exclusive_recommend_1_c5_42; only the data
            // key has an underscore before the section.
            putLong(time, "$lang:exclusive_recommend_time$sect" + "_" + channelId + "_$userId")
            putString("$lang:exclusive_recommend_$sect" + "_" + channelId + "_$userId", data)
            emitter.onNext(recommend.recommends)
            emitter.onComplete()
        }
    }
}
