package com.velverel.app.ui.bookshelf.readlog

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Lets one Kotlin lambda serve as an Rx Function or Consumer. [kind] only names the call site; every
 * kind forwards to [function], and accept drops its result.
 */
class Function1Adapter<T : Any, R>(val kind: Int, val function: (T) -> R) : Function<T, R>, Consumer<T> {

    override fun apply(value: T): R = function(value)

    override fun accept(value: T) {
        function(value)
    }
}
