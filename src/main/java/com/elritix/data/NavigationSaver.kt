/*
 * Caches a navigation list as JSON with its fetch time under keys built from section, optional
 * language and user, then emits the list and completes.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.StoreNavigationModel
import com.squareup.moshi.internal.Util
import io.reactivex.Emitter

class NavigationSaver(
    private val repository: StoreDataRepository,
    private val sect: Int,
    private val lang: String?,
    private val emitter: Emitter<List<StoreNavigationModel>>
) : (List<StoreNavigationModel>) -> Unit {
    override fun invoke(recommend: List<StoreNavigationModel>) {
        with(repository.store.cache) {
            val time = System.currentTimeMillis()
            val userId = repository.store.userId()
            val data = recommend.run {
                val adapter = (delegate as CacheClient).moshi().adapter<List<StoreNavigationModel>>(
                    Types.newParameterizedType(List::class.java, StoreNavigationModel::class.java),
                    Util.NO_ANNOTATIONS,
                    null
                )
                adapter.toJson(this)
            }
            // A null lang drops the language part: sect 3 with user 42 gives
            // store_navigation_time3_42, while lang en gives store_navigation_time3_en_42.
            putLong(time, "store_navigation_time${sect}${if (lang == null) "" else "_$lang"}_$userId")
            putString("store_navigation${sect}${if (lang == null) "" else "_$lang"}_$userId", data)
            // The list is emitted only after both writes, so a serialization error ends invoke
            // without calling onNext.
            emitter.onNext(recommend)
            emitter.onComplete()
        }
    }
}
