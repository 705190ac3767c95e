package app.resource

import state.ResourceStatus

/**
 * The status of a request that completed without data to show, such as an update or a subscribe
 * that went through. UPDATE, Updated and SUBSCRIBE_SUCCESS name the same instance.
 */
object ReaderEventType : ResourceStatus() {
    @JvmStatic val UPDATE: ReaderEventType get() = this
    @JvmStatic val Updated: ReaderEventType get() = this
    @JvmStatic val SUBSCRIBE_SUCCESS: ReaderEventType get() = this
}
