package product

/** A subscription offer: its id, the store's price text and the price in micros. */
data class ProductOffer(
    @JvmField val offerId: String,
    @JvmField val formattedPrice: String,
    @JvmField val priceMicros: Long,
)
