package app.resource

import state.ResourceStatus

/**
 * The status of a load that finished with nothing to show.
 */
object ComponentStateEmpty : ResourceStatus()
