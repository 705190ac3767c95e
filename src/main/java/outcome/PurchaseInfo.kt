package outcome

/**
 * A store purchase that is paid and not yet consumed: from a purchase flow, or restored from the
 * store. [orderId] is the server order the purchase was made for (the obfuscated account id the
 * flow carried), [channel] the payment platform it was made on (the key of its PaymentClient).
 */
data class PurchaseInfo(
    @JvmField val productId: String,
    @JvmField val purchaseToken: String,
    @JvmField val orderId: String,
    @JvmField val fromPurchaseFlow: Boolean,
    @JvmField val channel: String = "googleplay",
)
