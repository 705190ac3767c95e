package com.elritix.data

import com.elritix.data.network.model.RewardDetailModel
import com.elritix.domain.model.RewardDetail

/**
 * Field-by-field copy, one RewardDetail per model, keeping the order; an empty list gives an empty
 * list.
 */
internal object RewardLogMapper : (List<RewardDetailModel>) -> List<RewardDetail> {
    override fun invoke(list: List<RewardDetailModel>): List<RewardDetail> {
        return list.map {
            RewardDetail(
                typeName = it.typeName,
                name = it.name,
                time = it.time,
                status = it.status,
                type = it.type,
                num = it.num,
                rule = it.rule
            )
        }
    }
}
