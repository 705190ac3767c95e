/*
 * Holds the payment channels and purchase products, plus the otherPayChannelsSplit and
 * forbidChannel flags.
 */
package app.model

import com.elritix.domain.model.PurchaseProduct

data class PaymentChannelsPayList(
    @JvmField val data: List<PaymentChannel>,
    @JvmField val products: List<PurchaseProduct>,
    @JvmField val otherPayChannelsSplit: Boolean,
    @JvmField val forbidChannel: Boolean,
)
