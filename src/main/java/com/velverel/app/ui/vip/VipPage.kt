/*
 * Pairs the owner's VIP status with the products and privileges on offer.
 */
package com.velverel.app.ui.vip

import app.model.UserVipInfo

data class VipPage(
    val owner: UserVipInfo,
    val productsAndPrivilege: UserVIPInfoDetailWrapper
)
