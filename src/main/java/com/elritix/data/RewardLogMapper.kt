/*
 * Builds a RewardDetail from each RewardDetailModel, keeping order.
 */
package com.elritix.data

import com.elritix.data.network.model.RewardDetailModel
import com.elritix.domain.model.RewardDetail

internal object RewardLogMapper : (List<RewardDetailModel>) -> List<RewardDetail> {
    override fun invoke(list: List<RewardDetailModel>): List<RewardDetail> {
        return list.map {
            // prizeDesc fills typeName, name and rule, and status and type are fixed at 0. num
            // adds the two costs, so 30 coin and 5 premium give 35.
            RewardDetail(
                typeName = it.prizeDesc,
                name = it.prizeDesc,
                time = it.costTime.toLong(),
                status = 0,
                type = 0,
                num = it.costCoin + it.costPremium,
                rule = it.prizeDesc,
                bookName = it.bookName,
                coin = it.costCoin,
                premium = it.costPremium
            )
        }
    }
}
