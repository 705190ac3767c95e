/*
 * Builds a BookRewardList from a fan-ranking response. Entries go through toBookReward, rewardNum
 * becomes amount, and userRanking passes through unchanged.
 */
package com.elritix.data

import ae.BookRewardList
import com.elritix.data.network.model.FanRanksListModel
import vd.toBookReward

internal object GetBookRewardRankingLambda : (FanRanksListModel) -> BookRewardList {
    override fun invoke(it: FanRanksListModel): BookRewardList {
        return BookRewardList(
            data = it.list.map { m -> m.toBookReward() },
            amount = it.rewardNum,
            userRanking = it.userRanking
        )
    }

}
