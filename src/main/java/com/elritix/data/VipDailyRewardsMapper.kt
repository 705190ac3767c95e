package com.elritix.data

import ae.VipDailyRewards
import com.elritix.data.network.model.VipDailyRewardsModel

internal object VipDailyRewardsMapper {
    /**
     * Copies the four model fields positionally into VipDailyRewards, without conversion.
     */
    operator fun invoke(it: VipDailyRewardsModel) = VipDailyRewards(
        it.a,
        it.b,
        it.c,
        it.d
    )
}
