package resource

import state.ResourceStatus

/**
 * The status of a load that finished with data. SUCCESS and DONE name the same instance.
 */
object ComponentStateSuccess : ResourceStatus() {
    @JvmStatic val SUCCESS: ComponentStateSuccess get() = this
    @JvmStatic val DONE: ComponentStateSuccess get() = this
}
