package product

/**
 * A product as the store prices it. [priceMicros] is in millionths of [currency]'s unit.
 * [available] is false while the store has not priced it.
 */
data class Product(
    @JvmField val productId: String,
    @JvmField val currency: String,
    @JvmField val formattedPrice: String,
    @JvmField val priceMicros: Long,
    @JvmField val available: Boolean,
    @JvmField val subscription: Boolean = false,
    @JvmField val offers: List<ProductOffer> = emptyList(),
)
