package outcome

import group.deny.platform_api.payment.model.ActionStatus

/** The store's answer to acknowledging a subscription purchase. */
data class AcknowledgeResult(@JvmField val status: ActionStatus)
