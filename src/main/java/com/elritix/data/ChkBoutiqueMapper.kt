/*
 * Converts each recommend model to a boutique group through g0_2.Z, keeping list order and size.
 */
package com.elritix.data

import app.model.BoutiqueGroup
import com.elritix.data.network.model.SelectedRecommendModel

internal object ChkBoutiqueMapper : (List<SelectedRecommendModel>) -> List<BoutiqueGroup> {
    override fun invoke(list: List<SelectedRecommendModel>) = list.map {
        androidx.work.g0_2.Z(it)
    }
}
