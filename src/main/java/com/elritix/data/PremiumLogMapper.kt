/*
 * Maps each PremiumModel to a PremiumItem through g0_2.S, keeping order; OldPremiumLogMapper does
 * the same.
 */
package com.elritix.data

import androidx.work.g0_2
import com.elritix.data.network.model.PremiumModel
import app.model.PremiumItem

internal object PremiumLogMapper : (List<PremiumModel>) -> List<PremiumItem> {
    override fun invoke(list: List<PremiumModel>): List<PremiumItem> {
        return list.map(g0_2::S)
    }
}
