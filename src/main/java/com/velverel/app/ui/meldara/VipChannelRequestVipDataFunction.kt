/*
 * Combines the user's VIP info and the recommendation group into one success ComponentResource
 * holding a VipChannelModel; being a stateless object, one instance serves every call.
 */
package com.velverel.app.ui.meldara

import domain.RecommendGroup as Recommend
import app.model.VipInfo
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource

object VipChannelRequestVipDataFunction : Function2<VipInfo, Recommend, ComponentResource> {
    override fun invoke(userVipOwner: VipInfo, recommend: Recommend): ComponentResource {
        return ComponentResource(CommentStatus, VipChannelModel(userVipOwner, recommend))
    }
}
