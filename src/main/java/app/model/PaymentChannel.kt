/*
 * Describes one payment channel with its platform, status, default flag, pay type and code. name
 * and icon are optional.
 */
package app.model

data class PaymentChannel(
    @JvmField val platform: String,
    @JvmField val status: Int,
    @JvmField val defaultChannel: Boolean,
    @JvmField val payType: Int,
    @JvmField val code: String,
    @JvmField val extraDiscount: String,
    @JvmField val id: Int,
    @JvmField val name: String = "",
    @JvmField val icon: String = "",
) {
    /**
     * channelCode repeats code, and discountTitle repeats extraDiscount.
     */
    @JvmField val channelCode: String = code
    @JvmField val discountTitle: String = extraDiscount
}
