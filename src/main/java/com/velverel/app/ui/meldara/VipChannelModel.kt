/*
 * Pairs the user's VIP info with a channel's recommendation group as one value.
 */
package com.velverel.app.ui.meldara

import domain.RecommendGroup
import app.model.VipInfo

data class VipChannelModel(
    val userVipOwner: VipInfo,
    val recommends: RecommendGroup
)
