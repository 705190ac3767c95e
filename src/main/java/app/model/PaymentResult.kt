package app.model

/**
 * The server's answer to a completed purchase: its code and message, the platform and product,
 * the purchase token to consume, and what to show afterwards. token names purchaseToken and
 * rechargeInfo names detail. channel is set afterwards from the order the purchase belongs to.
 */
data class PaymentResult(
    @JvmField val code: Int,
    @JvmField val message: String,
    @JvmField val platform: String,
    @JvmField val sku: String,
    @JvmField val purchaseToken: String,
    @JvmField val detail: RechargeSuccessInfo? = null,
) {
    @JvmField val token: String = purchaseToken
    @JvmField val rechargeInfo: RechargeSuccessInfo? = detail
    @JvmField var channel: String = ""

    fun setChannel(channel: String) {
        this.channel = channel
    }
}
