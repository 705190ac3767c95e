package app.resource

import com.evbetor.app.domain.ResourceState

data class Resource(
    val state: ResourceState,
    val msg: String,
    val data: List<*>?,
) {

    constructor(state: ResourceState, msg: String) : this(state, msg, null)

    /**
     * A data-only result counts as success with an empty message.
     */
    constructor(data: List<*>?) : this(ResourceState.SUCCESS, "", data)
}
