package com.elritix.data

import com.elritix.data.cache.KeyValueCache
import com.elritix.data.network.model.BannerModel
import jsonutil.JsonTypes
import rx.Emitter

/**
 * Caches the banners of one sect for the current user and emits the same list.
 */
class BannerSaver(
    private val repository: StoreDataRepository,
    private val sect: Int,
    private val emitter: Emitter<List<BannerModel>>
) : (List<BannerModel>) -> Unit {
    override fun invoke(recommend: List<BannerModel>) {
        with(repository.store.bookStore) {
            val time = System.currentTimeMillis()
            val userId = repository.store.userId()
            // The time is written before the data; for sect 2 and user 7 the keys are
            // store_banner_time2_7 and store_banner2_7.
            putLong(time, "store_banner_time${sect}_$userId")
            putString("store_banner${sect}_$userId", recommend.run {
                val adapter = (cache as KeyValueCache).moshi().adapter<List<BannerModel>>(
                    com.bumptech.glide.d_2.t(List::class.java, BannerModel::class.java),
                    JsonTypes.NO_ANNOTATIONS,
                    null
                )
                adapter.toJson(this)
            })
            emitter.onNext(recommend)
            emitter.onComplete()
        }
    }
}
