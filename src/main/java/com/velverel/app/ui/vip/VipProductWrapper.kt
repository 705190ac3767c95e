/*
 * Pairs a VIP recharge item with its store product, which can be null.
 */
package com.velverel.app.ui.vip

import product.Product as SkuItem
import app.model.VipRechargeItem

data class VipProductWrapper(
    @JvmField val vipRecharge: VipRechargeItem,
    @JvmField val skuItem: SkuItem?
)
