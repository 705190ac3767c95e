package com.velverel.app.ui.vip

import billing.SkuItem
import app.model.VipRechargeItem

/**
 * skuItem is nullable, so a recharge item can exist without a billing sku.
 */
data class VipProductWrapper(
    val vipRecharge: VipRechargeItem,
    val skuItem: SkuItem?
)
