/*
 * Wraps one Kotlin function so it can serve as an RxJava Consumer or Predicate, which lets the
 * same function be passed to either kind of operator.
 */
package group.deny.app.reader

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class Function1Adapter(
    @JvmField val kind: Int,
    @JvmField val function: kotlin.jvm.functions.Function1<Any?, *>
) : Consumer<Any?>,
    Predicate<Any?> {
    override fun test(param: Any?): Boolean {
        // The function must return a Boolean here, or the cast throws.
        return function(param) as kotlin.Boolean
    }

    override fun accept(param: Any?) {
        function(param)
    }
}
