package app.resource

import com.evbetor.app.domain.ResourceState

data class Resource<T>(
    @JvmField val state: Any,
    @JvmField val message: String,
    @JvmField val data: T?,
) {

    constructor(state: Any, message: String) : this(state, message, null)

    /**
     * A data-only result counts as success with an empty message.
     */
    constructor(data: T?) : this(ResourceState.SUCCESS, "", data)

    /**
     * A state with data and no message, e.g. Resource(ResourceState.Success, page).
     */
    constructor(state: Any, data: T?) : this(state, "", data)

    /** The state when it is one of ResourceState's values, else null. */
    @JvmField val status: ResourceState? = state as? ResourceState

    @JvmField val msg: String = message

    fun data(): T? = data

    /** ResourceState's values under the names Resource.Status.SUCCESS and so on. */
    object Status {
        @JvmField val SUCCESS = ResourceState.SUCCESS
        @JvmField val ERROR = ResourceState.ERROR
        @JvmField val LOADING = ResourceState.LOADING
        @JvmField val COMPLETE = ResourceState.COMPLETE
        @JvmField val EMPTY = ResourceState.EMPTY
    }

    companion object {
        @JvmStatic fun <T> success(data: T?): Resource<T> = Resource(ResourceState.SUCCESS, "", data)

        @JvmStatic fun <T> error(message: String?): Resource<T> = Resource(ResourceState.ERROR, message ?: "", null)

        @JvmStatic fun <T> loading(): Resource<T> = Resource(ResourceState.LOADING, "", null)
    }
}
