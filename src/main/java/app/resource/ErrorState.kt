package app.resource

import state.ResourceStatus

/**
 * Error status that carries a numeric code and a message.
 */
class ErrorState(val code: Int, val message: String) : ResourceStatus() {
    /** The message under the name some screens read. */
    val desc: String get() = message
}
