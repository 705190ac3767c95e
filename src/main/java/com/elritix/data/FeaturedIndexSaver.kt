/*
 * Serializes a featured store model with its generated JSON adapter, caches it with a timestamp
 * keyed by section and user, then emits the model and completes.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.HomeStoreFeaturedModel
import com.elritix.data.network.model.HomeStoreFeaturedModelJsonAdapter
import io.reactivex.Emitter

class FeaturedIndexSaver(
    private val repository: StoreDataRepository,
    private val sect: Int,
    private val emitter: Emitter<HomeStoreFeaturedModel>
) : (HomeStoreFeaturedModel) -> Unit {
    override fun invoke(recommend: HomeStoreFeaturedModel) {
        with(repository.store.cache) {
            val time = System.currentTimeMillis()
            val userId = repository.store.userId()
            val data = recommend.run {
                val adapter = HomeStoreFeaturedModelJsonAdapter((delegate as CacheClient).moshi())
                adapter.toJson(this)
            }
            // For sect 0 and user 42 the keys are store_featured_index_new_type_time0_42 and
            // store_featured_index_new_type0_42.
            putLong(time, "store_featured_index_new_type_time${sect}_$userId")
            putString("store_featured_index_new_type${sect}_$userId", data)
            // If serialization throws, the exception leaves invoke before anything is emitted.
            emitter.onNext(recommend)
            emitter.onComplete()
        }
    }
}
