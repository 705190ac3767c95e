package group.deny.app.reader

import la.c_2
import la.z_2
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function

class FunctionAdapter(
    private val type: Int,
    private val function: Function1<Any, Any>,
) : Consumer<Any>, Function<Any, Any>, Predicate<Any> {
    /**
     * Every type invokes the function the same way. The type only matters in apply.
     */
    override fun accept(t: Any) {
        when (type) {
            0 -> {
                function.invoke(t)
            }
            1 -> {
                function.invoke(t)
            }
            2, 4, 5, 6, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 24 -> {
                function.invoke(t)
            }
            26 -> {
                function.invoke(t)
            }
            27 -> {
                function.invoke(t)
            }
            28 -> {
                function.invoke(t)
            }
            else -> {
                function.invoke(t)
            }
        }
    }

    /**
     * The type picks the expected result class: 7 expects Boolean, 8 and 11 expect ReaderContent.
     * A result of any other class throws ClassCastException.
     */
    override fun apply(t: Any): Any {
        return when (type) {
            7 -> {
                function.invoke(t) as Boolean
            }
            8 -> {
                function.invoke(t) as ReaderContent
            }
            11 -> {
                function.invoke(t) as ReaderContent
            }
            22 -> {
                function.invoke(t) as c_2
            }
            23 -> {
                function.invoke(t) as z_2
            }
            else -> {
                function.invoke(t) as c_2
            }
        }
    }

    /**
     * The type is ignored here, and the function's result must be a Boolean.
     */
    override fun test(t: Any): Boolean {
        return function.invoke(t) as Boolean
    }
}
