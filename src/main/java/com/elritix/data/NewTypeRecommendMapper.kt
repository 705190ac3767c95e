/*
 * Passes each store recommendation model to a0 and collects the results in input order; an empty
 * list gives an empty result.
 */
package com.elritix.data

import app.model.RecommendData
import com.elritix.data.network.model.StoreRecommendModel

object NewTypeRecommendMapper : (List<StoreRecommendModel>) -> List<RecommendData> {
    override fun invoke(recommend: List<StoreRecommendModel>): List<RecommendData> {
        return recommend.fold(ArrayList(recommend.size)) { acc: ArrayList<RecommendData>, model ->
            acc.apply { add(androidx.work.g0_2.a0(model)) }
        }
    }
}
