/*
 * Turns the recharge list of a VIP info detail model into VIP products, keeping its order and
 * size.
 */
package com.elritix.data

import model.VipProduct
import com.elritix.data.network.model.UserVIPInfoDetailModel
import vd.toVipProduct

internal object UserVipProductsMapper {
    operator fun invoke(it: UserVIPInfoDetailModel): List<VipProduct> {
        return it.rechargeList.map { m -> m.toVipProduct() }
    }
}
