/*
 * Converts a RewardTopThreeModel into a RewardTopThree, keeping the reward count and fuzzy reward
 * count.
 */
package com.elritix.data

import ae.RewardTopThree
import ae.RewardTopThreeItem
import com.elritix.data.network.model.RewardTopThreeModel

internal object RewardTopThreeMapper : (RewardTopThreeModel) -> RewardTopThree {
    override fun invoke(topThree: RewardTopThreeModel): RewardTopThree {
        val lists = topThree.list
        // Each list entry maps one-to-one and keeps its order; an empty list stays empty.
        return RewardTopThree(lists.map {
            RewardTopThreeItem(it.userId, it.num, it.name, it.avatarUrl)
        }, topThree.rewardNum, topThree.fuzzyRewardNum)
    }
}
