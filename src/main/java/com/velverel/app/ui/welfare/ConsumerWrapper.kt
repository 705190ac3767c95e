/*
 * Adapts one Kotlin function to RxJava's Consumer and Function interfaces, so a single object can
 * serve as a subscribe callback or as a mapping step; apply passes the function's result on, while
 * accept drops it.
 */
package com.velverel.app.ui.welfare

// One Rx callback class shared by several call sites; every kind forwards to the wrapped function.
class ConsumerWrapper(
    private val kind: Int,
    private val callback: Function1<
        @ParameterName(name="obj") Any?, Any?,
    >,
): io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any, Any?> {
    override fun apply(obj: Any): Any? = callback.invoke(obj)

    /**
     * The branch is chosen by kind, but every listed case and the else case make the same call, so
     * any int gives the same behaviour and the callback's return value is discarded.
     */
    override fun accept(obj: Any?) {
        when(kind) {
            0 -> { callback.invoke(obj) }
            1 -> { callback.invoke(obj) }
            2 -> { callback.invoke(obj) }
            3 -> { callback.invoke(obj) }
            4 -> { callback.invoke(obj) }
            5 -> { callback.invoke(obj) }
            6 -> { callback.invoke(obj) }
            7 -> { callback.invoke(obj) }
            8 -> { callback.invoke(obj) }
            9 -> { callback.invoke(obj) }
            11 -> { callback.invoke(obj) }
            12 -> { callback.invoke(obj) }
            14 -> { callback.invoke(obj) }
            15 -> { callback.invoke(obj) }
            18 -> { callback.invoke(obj) }
            19 -> { callback.invoke(obj) }
            20 -> { callback.invoke(obj) }
            21 -> { callback.invoke(obj) }
            22 -> { callback.invoke(obj) }
            23 -> { callback.invoke(obj) }
            24 -> { callback.invoke(obj) }
            25 -> { callback.invoke(obj) }
            else -> { callback.invoke(obj) }
        }
    }
}
