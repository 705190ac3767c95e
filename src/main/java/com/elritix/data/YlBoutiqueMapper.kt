package com.elritix.data

import app.model.BoutiqueGroup
import com.elritix.data.network.model.SelectedRecommendModel

internal object YlBoutiqueMapper : (List<SelectedRecommendModel>) -> List<BoutiqueGroup> {
    /**
     * Same per-model conversion YlBoutiqueLoader applies to cached section data.
     */
    override fun invoke(list: List<SelectedRecommendModel>) = list.map {
        androidx.work.g0_2.Z(it)
    }
}
