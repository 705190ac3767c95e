package state

/**
 * A value that is meant to be handled once, such as a one-shot result pushed through a subject.
 */
class Event<T>(@JvmField val value: T) {
    @JvmField var handled: Boolean = false

    /** Returns the value the first time and null afterwards. */
    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return value
    }
}
