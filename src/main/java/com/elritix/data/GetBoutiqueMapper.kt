/*
 * Maps every recommend model to a boutique group with g0_2.Z; output matches input in order and
 * length.
 */
package com.elritix.data

import app.model.BoutiqueGroup
import com.elritix.data.network.model.SelectedRecommendModel

internal object GetBoutiqueMapper : (List<SelectedRecommendModel>) -> List<BoutiqueGroup> {
    override fun invoke(list: List<SelectedRecommendModel>) = list.map {
        androidx.work.g0_2.Z(it)
    }
}
