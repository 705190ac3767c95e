/*
 * Turns a network daily-rewards model into DailyRewards, passing premium and days through
 * unchanged.
 */
package com.elritix.data

import ae.DailyRewards
import com.elritix.data.network.model.DailyRewardsModel

internal object UserDailyRewardsMapper {
    operator fun invoke(it: DailyRewardsModel) = DailyRewards(it.premium, it.days)
}
