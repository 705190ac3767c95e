package entity

/** A row of `payment_order`: at most one per sku and channel, holding the pending purchase token. */
data class PaymentOrderEntity(
    val skuId: String,
    val orderId: String = "",
    val id: String = "",
    val count: Int = 0,
    val price: String = "",
    val status: Int = 0,
    val channel: String,
    val createTime: Long = 0,
    val payTime: Long = 0,
    val currency: String = "",
    val orderType: Int = 0,
    val purchaseToken: String = "",
    val coin: Int = 0,
    val premium: Int = 0,
    val statusDesc: String = "",
    val expiryTime: Long = 0
)
