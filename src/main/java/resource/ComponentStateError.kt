package resource

import state.ResourceStatus

/**
 * The status of a failed load that carries no code or message; ErrorState carries both.
 */
object ComponentStateError : ResourceStatus()
