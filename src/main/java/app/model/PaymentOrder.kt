package app.model

/**
 * A purchase order: what the server returns when an order is created (channel, product, price,
 * pay URL, token) and what the payment log lists for it later (coin, bonus, amount, currency,
 * time). orderId names id and skuId names productId.
 */
data class PaymentOrder(
    @JvmField val channelCode: String,
    @JvmField val channelId: Int,
    @JvmField val id: String,
    @JvmField val payUrlXml: String,
    @JvmField val price: Int,
    @JvmField val productId: String,
    @JvmField val status: Int,
    @JvmField val statusDesc: String,
    @JvmField val totalPrice: Int,
    @JvmField val payType: String,
    @JvmField val googlePurchaseToken: String,
) {
    @JvmField val orderId: String = id
    @JvmField val skuId: String = productId
    @JvmField val payUrl: String = payUrlXml
    @JvmField var channel: String = channelCode
    @JvmField var googleClearPurchaseToken: String = googlePurchaseToken
    @JvmField var coin: Int = 0
    @JvmField var premium: Int = 0
    @JvmField var bonus: Int = 0
    @JvmField var amount: String = ""
    @JvmField var currency: String = ""
    @JvmField var time: Long = 0L
    @JvmField var createTime: Long = 0L
    @JvmField var expiryTime: Long = 0L
}
