package app.model

data class PaymentChannelsPayList(
    @JvmField val data: List<PaymentChannel>,
    @JvmField val products: List<com.elritix.domain.model.PurchaseProduct>,
    @JvmField val otherPayChannelsSplit: Boolean,
    @JvmField val forbidChannel: Boolean,
)
