/*
 * Converts each store recommendation model to CoinInfo, keeping list order; empty input gives an
 * empty list.
 */
package com.elritix.data

import model.CoinInfo
import com.elritix.data.network.model.StoreRecommendModel
import vd.toCoinInfo

internal object UserVipRecommendsMapper {
    operator fun invoke(it: List<StoreRecommendModel>): List<CoinInfo> {
        return it.map { m -> m.toCoinInfo() }
    }
}
