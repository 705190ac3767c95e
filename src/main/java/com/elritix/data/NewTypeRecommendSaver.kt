/*
 * Caches a new-type recommendation list as JSON with its fetch time, keyed by section and user,
 * then emits the list and completes.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.StoreRecommendModel
import com.squareup.moshi.internal.Util
import io.reactivex.Emitter

class NewTypeRecommendSaver(
    private val repository: StoreDataRepository,
    private val sect: Int,
    private val emitter: Emitter<List<StoreRecommendModel>>
) : (List<StoreRecommendModel>) -> Unit {
    override fun invoke(recommend: List<StoreRecommendModel>) {
        with(repository.store.cache) {
            val time = System.currentTimeMillis()
            val userId = repository.store.userId()
            val data = recommend.run {
                // The cast throws ClassCastException if the cache delegate is not a CacheClient,
                // and this happens before anything is written or emitted.
                val adapter = (delegate as CacheClient).moshi().adapter<List<StoreRecommendModel>>(
                    Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java),
                    Util.NO_ANNOTATIONS,
                    null
                )
                adapter.toJson(this)
            }
            // For sect 1 and user 42 the keys are store_recommend_new_type_time1_42 and
            // store_recommend_new_type1_42, separate from the plain recommend keys.
            putLong(time, "store_recommend_new_type_time${sect}_$userId")
            putString("store_recommend_new_type${sect}_$userId", data)
            emitter.onNext(recommend)
            emitter.onComplete()
        }
    }
}
