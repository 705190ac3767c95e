package entity

/** A row of `payment_order`: at most one per sku and channel, holding the pending purchase token. */
data class PaymentOrderEntity(
    val skuId: String,
    val channel: String,
    val purchaseToken: String = "",
    val id: String = "",
    val coin: Int = 0,
    val premium: Int = 0,
    val price: String = "",
    val status: Int = 0,
    val statusDesc: String = "",
    val createTime: Long = 0,
    val expiryTime: Long = 0
)
