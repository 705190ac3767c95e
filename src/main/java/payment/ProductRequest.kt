package payment

import group.deny.platform_api.payment.SkuType

/** One product to look up in the store, with its kind. */
data class ProductRequest(@JvmField val productId: String, @JvmField val type: SkuType)
