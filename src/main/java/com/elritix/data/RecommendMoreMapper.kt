/*
 * Converts recommend models one by one into boutique groups through g0_2.Z; the result keeps input
 * order and count, and empty stays empty.
 */
package com.elritix.data

import app.model.BoutiqueGroup
import com.elritix.data.network.model.SelectedRecommendModel

/**
 * Recommend more mapper.
 *
 */
internal object RecommendMoreMapper : (List<SelectedRecommendModel>) -> List<BoutiqueGroup> {
    override fun invoke(list: List<SelectedRecommendModel>) = list.map {
        androidx.work.g0_2.Z(it)
    }
}
