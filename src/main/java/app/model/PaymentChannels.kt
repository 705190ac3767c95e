/*
 * Holds the payment channels with a bouncePayFree flag.
 */
package app.model

data class PaymentChannels(
    @JvmField val data: List<PaymentChannel>,
    @JvmField val bouncePayFree: Boolean,
)
