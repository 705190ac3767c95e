/*
 * Caches a fetched banner list as JSON together with a fetch timestamp, keyed by section and user,
 * and then passes the same list downstream and completes the emitter.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.BannerModel
import com.squareup.moshi.internal.Util
import io.reactivex.Emitter

class BannerSaver(
    private val repository: StoreDataRepository,
    private val sect: Int,
    private val emitter: Emitter<List<BannerModel>>
) : (List<BannerModel>) -> Unit {
    override fun invoke(recommend: List<BannerModel>) {
        with(repository.store.cache) {
            val time = System.currentTimeMillis()
            val userId = repository.store.userId()
            // With sect 2 and user 42 the keys are store_banner_time2_42 and store_banner2_42;
            // putLong takes the time first and the key second.
            putLong(time, "store_banner_time${sect}_$userId")
            putString("store_banner${sect}_$userId", recommend.run {
                val adapter = (delegate as CacheClient).moshi().adapter<List<BannerModel>>(
                    Types.newParameterizedType(List::class.java, BannerModel::class.java),
                    Util.NO_ANNOTATIONS,
                    null
                )
                adapter.toJson(this)
            })
            emitter.onNext(recommend)
            emitter.onComplete()
        }
    }
}
