package com.elritix.data

import ae.VipDailyRewards
import com.elritix.data.network.model.VipDailyRewardsModel

internal object VipDailyRewardsMapper {
    /**
     * The reward is counted in premium only, so the coin is 0.
     */
    operator fun invoke(it: VipDailyRewardsModel) = VipDailyRewards(
        0,
        it.premium,
        it.days,
        it.status
    )
}
