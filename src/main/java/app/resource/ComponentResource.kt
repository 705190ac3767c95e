package app.resource

import resource.ComponentStateSuccess
import state.ResourceStatus

/**
 * Pairs a load status with its payload; data may be null.
 */
data class ComponentResource(val state: ResourceStatus, val data: Any?) {
    /** Data alone counts as success. */
    constructor(data: Any?) : this(ComponentStateSuccess, data)

    /** The same status under the name some screens read. */
    val status: ResourceStatus get() = state
}
