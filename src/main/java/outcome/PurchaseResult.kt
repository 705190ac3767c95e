package outcome

import group.deny.platform_api.payment.model.ActionStatus

/**
 * The end of a purchase flow for [skuId]. [purchase] is set when the store took the payment;
 * [other] carries the store's own error code ("gp_3" for Google Play's code 3).
 */
data class PurchaseResult(
    @JvmField val status: ActionStatus,
    @JvmField val skuId: String,
    @JvmField val purchase: PurchaseInfo? = null,
    @JvmField val message: String? = null,
    @JvmField val other: String? = null,
)
