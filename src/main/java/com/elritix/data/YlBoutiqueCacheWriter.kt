package com.elritix.data

import com.elritix.data.cache.KeyValueCache
import com.elritix.data.network.model.SelectedRecommendModel
import com.elritix.data.transform.AdsConfigTransform
import json.JsonAdapterUtil

internal class YlBoutiqueCacheWriter(
    private val repository: BoutiqueDataRepository, private val section: String
) : (List<SelectedRecommendModel>) -> Unit {
    override fun invoke(list: List<SelectedRecommendModel>) {
        // An empty response leaves the previous cached section and timestamp untouched.
        if (list.isNotEmpty()) {
            val bookStore = repository.store.bookStore
            val currentTime = System.currentTimeMillis()
            val moshi = (bookStore.storage as KeyValueCache).moshi()
            val type = com.bumptech.glide.d_2.t(List::class.java, SelectedRecommendModel::class.java)
            val json = moshi.adapter<List<SelectedRecommendModel>>(
                    type, JsonAdapterUtil.NO_ANNOTATIONS, null
            ).toJson(list)
            // YlBoutiqueLoader reads this per-section time to judge staleness.
            bookStore.putLong(
                    currentTime,
                    "store_select_time" + section
            )
            bookStore.putString(
                    "store_select" + section, json
            )
            // Marked under the shared key, not the per-section one.
            AdsConfigTransform.markUpdated("store_select")
        }
    }
}
