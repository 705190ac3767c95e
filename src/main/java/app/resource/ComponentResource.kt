package app.resource

import state.ResourceStatus

/**
 * Pairs a load status with its payload; data may be null.
 */
data class ComponentResource(val state: ResourceStatus, val data: Any?) {
    /** The same status under the name some screens read. */
    val status: ResourceStatus get() = state
}
