/*
 * Stores a fetched section of recommend models as JSON together with the write time, under
 * section-suffixed keys that YlBoutiqueLoader reads back to decide whether the cache is stale.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.SelectedRecommendModel
import com.elritix.data.transform.AdsConfigTransform
import com.squareup.moshi.internal.Util

internal class YlBoutiqueCacheWriter(
    private val repository: BoutiqueDataRepository, private val section: String
) : (List<SelectedRecommendModel>) -> Unit {
    override fun invoke(list: List<SelectedRecommendModel>) {
        // An empty list writes nothing, so any earlier cached section and its timestamp stay.
        if (list.isNotEmpty()) {
            val bookStore = repository.store.cache
            val currentTime = System.currentTimeMillis()
            val moshi = (bookStore.delegate as CacheClient).moshi()
            val type = Types.newParameterizedType(List::class.java, SelectedRecommendModel::class.java)
            val json = moshi.adapter<List<SelectedRecommendModel>>(
                    type, Util.NO_ANNOTATIONS, null
            ).toJson(list)
            // For section "3" the keys become store_select_time3 and store_select3.
            bookStore.putLong(
                    currentTime,
                    "store_select_time" + section
            )
            bookStore.putString(
                    "store_select" + section, json
            )
            AdsConfigTransform.markUpdated("store_select")
        }
    }
}
