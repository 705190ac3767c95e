package com.evbetor.app.domain

/**
 * The state of a Resource. Some screens name the states Loading, Success and NoResult, and report
 * a failure as Error(throwable) or Error(code, desc); the companion and the nested Error class
 * give those names.
 */
enum class ResourceState {
    SUCCESS, ERROR, LOADING, COMPLETE, EMPTY;

    /** A failure with its cause, or with a code and a message. */
    class Error(@JvmField val code: Int, @JvmField val desc: String, @JvmField val throwable: Throwable?) {
        constructor(throwable: Throwable) : this(-1, throwable.message ?: "", throwable)
        constructor(code: Int, desc: String) : this(code, desc, null)
    }

    companion object {
        val Loading: ResourceState get() = LOADING
        val Success: ResourceState get() = SUCCESS
        val NoResult: ResourceState get() = EMPTY
        val Empty: ResourceState get() = EMPTY
    }
}
