package outcome

import group.deny.platform_api.payment.model.ActionStatus

/** The store's answer to consuming the purchase of [skuId]. */
data class ConsumeResult(
    @JvmField val status: ActionStatus,
    @JvmField val skuId: String,
)
