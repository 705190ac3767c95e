package model

import com.elritix.domain.model.PurchaseProduct

/**
 * A product offered for sale together with the store's own price for it, when the store gave
 * one. purchase, details and skuDetail name the product.
 */
data class Sku(@JvmField val product: PurchaseProduct, @JvmField val priceInfo: PriceInfo?) {
    @JvmField val purchase: PurchaseProduct = product
    @JvmField val details: PurchaseProduct = product
    @JvmField val skuDetail: PurchaseProduct = product

    /** The store's price: its currency, the price in that currency, and the formatted price. */
    data class PriceInfo(
        @JvmField val currency: String,
        @JvmField val localPrice: String,
        @JvmField val formattedPrice: String?,
    )
}
