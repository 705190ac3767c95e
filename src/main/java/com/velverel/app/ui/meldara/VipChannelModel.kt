package com.velverel.app.ui.meldara

import app.model.RecommendList
import app.model.VipInfo

/**
 * One result carrying the user's VIP info and the channel recommendations.
 */
data class VipChannelModel(
    val userVipOwner: VipInfo,
    val recommends: RecommendList
)
