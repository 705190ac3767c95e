package state

import app.resource.ComponentStateEmpty
import app.resource.ComponentStateLoading
import app.resource.ErrorState
import app.resource.ReaderEventType
import resource.ComponentStateSuccess

/**
 * The status half of a ComponentResource (or of a Resource): loading, success, empty, done, or an
 * error with a code and a message. The companion gives the shared instances under the short names
 * the screens use, e.g. ResourceStatus.Success or ResourceStatus.Error(code, desc).
 */
abstract class ResourceStatus {
    companion object {
        val Loading: ResourceStatus get() = ComponentStateLoading
        val Success: ResourceStatus get() = ComponentStateSuccess
        val SUCCEED: ResourceStatus get() = ComponentStateSuccess
        val Empty: ResourceStatus get() = ComponentStateEmpty
        val Complete: ResourceStatus get() = ReaderEventType

        fun Error(code: Int, desc: String): ErrorState = ErrorState(code, desc)

        fun ERROR(code: Int, desc: String): ErrorState = ErrorState(code, desc)

        fun Failure(code: Int, desc: String): ErrorState = ErrorState(code, desc)
    }
}
