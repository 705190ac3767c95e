package app.model

data class PaymentResult(
    @JvmField val code: Int,
    @JvmField val message: String,
    @JvmField val platform: String,
    @JvmField val sku: String,
    @JvmField val purchaseToken: String,
    @JvmField val detail: DiscountProduct? = null,
    @JvmField val rechargeInfo: RechargeSuccessInfo? = null,
    @JvmField var channel: String = "",
) {
    @JvmField val token: String = purchaseToken
}
