package app.resource

import state.ResourceStatus

/**
 * The loading status. LOADING names the same instance for screens that push it as a value.
 */
object ComponentStateLoading : ResourceStatus() {
    @JvmStatic val LOADING: ComponentStateLoading get() = this
}
