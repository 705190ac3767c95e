/*
 * Stores a fetched limited-free recommendation for a section with the current time, then marks
 * store_limited_free as updated in AdsConfigTransform.
 */
package com.elritix.data

import com.elritix.data.network.model.RecommendModel
import com.elritix.data.transform.AdsConfigTransform

class FreeHome2Saver(
    private val repository: StoreDataRepository,
    private val section: String
) : (RecommendModel) -> Unit {
    override fun invoke(recommend: RecommendModel) {
        val time = System.currentTimeMillis()
        repository.store.cache.saveLimitedFreeRecommend(
            time,
            section,
            recommend
        )
        AdsConfigTransform.markUpdated("store_limited_free")
    }
}
