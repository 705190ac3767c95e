/*
 * Builds a RecommendGroup from a sub-recommend response, keeping its title and passing each
 * recommendation to a0 in order.
 */
package com.elritix.data

import app.model.RecommendData
import domain.RecommendGroup
import com.elritix.data.network.model.SubRecommendModel

object RecommendGroupMapper : (SubRecommendModel) -> RecommendGroup {
    override fun invoke(recommend: SubRecommendModel): RecommendGroup {
        // Capacity is preset to the recommendation count, so an empty response gives a group with
        // an empty list.
        val available = ArrayList<RecommendData>(recommend.recommends.size)
        for (model in recommend.recommends) {
            available.add(androidx.work.g0_2.a0(model))
        }
        return RecommendGroup(recommend.title, available)
    }
}
