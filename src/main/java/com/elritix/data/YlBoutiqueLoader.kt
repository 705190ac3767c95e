/*
 * Returns a section's cached boutique groups at once, or null if nothing is cached. When the cache
 * is missing, not from today, or older than the timeout, it also starts a background fetch whose
 * result YlBoutiqueCacheWriter stores for later calls, while this call still returns the old list.
 */
package com.elritix.data

import com.squareup.moshi.Types
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import android.text.format.DateUtils
import app.model.BoutiqueGroup
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.SelectedRecommendModel
import com.squareup.moshi.internal.Util

internal class YlBoutiqueLoader(
    private val section: String, private val repository: BoutiqueDataRepository,
    private val isMore: Boolean, private val offset: Int
) : () -> List<BoutiqueGroup>? {
    override fun invoke(): List<BoutiqueGroup>? {
        val pair: Pair<Long, List<SelectedRecommendModel>?> = run {
            val bookStore = repository.store.cache

            val s = bookStore.getString("store_select" + section)
            return@run if (s.isBlank()) {
                Pair(0L, null)
            } else {
                val moshi = (bookStore.delegate as CacheClient).moshi()
                val type = Types.newParameterizedType(List::class.java, SelectedRecommendModel::class.java)
                val cached = moshi.adapter<List<SelectedRecommendModel>>(
                        type, Util.NO_ANNOTATIONS, null
                ).fromJson(s)
                Pair(
                        bookStore.getLong("store_select_time" + section),
                        cached
                )
            }
        }

        val (select, cache) = pair
        val timeout = if (isMore) repository.shortCacheTimeout else repository.cacheTimeout
        // Example: with a one-hour timeout, a cache written at 10:00 today fails the age check at
        // 11:30 and triggers a refresh.
        if (!DateUtils.isToday(select) || select + timeout < System.currentTimeMillis() || cache == null) {
            // Refresh the cached section in the background; the writer stores the result.
            val request = repository.store.api.client.apiService.getYoulang(section.toInt(), offset, 10)
            val writer = YlBoutiqueCacheWriter(
                    repository, section
            )
            // The call does not wait for the fetch, and the writer runs only on success, so a
            // failed fetch leaves the cache unchanged.
            SingleDoOnSuccess(request, RxConsumerAdapter(5, writer)).subscribe({ }, { })
        }
        return cache?.map {
            androidx.work.g0_2.Z(it)
        }

    }
}
