package com.elritix.data

/**
 * Wraps a Kotlin function so it can be handed to the reactive operators
 * either as a mapping function or as a consumer.
 */
@Suppress("UNCHECKED_CAST")
class RxConsumerAdapter(
    val kind: Int,
    val function: Function1<*, *>
) : io.reactivex.functions.Function<Any, Any?>, io.reactivex.functions.Consumer<Any?> {

    /**
     * Both methods cast to Function1<Any?, Any?>, so an argument of the wrong type fails only when
     * invoked.
     */
    override fun accept(t: Any?) {
        (function as Function1<Any?, Any?>).invoke(t)
    }

    override fun apply(t: Any): Any? {
        return (function as Function1<Any?, Any?>).invoke(t)
    }
}
