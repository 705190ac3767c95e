/*
 * Adapts a Kotlin lambda to RxJava's Consumer and Function: every branch of both methods passes
 * the value straight to the lambda, so the id does not change what runs.
 */
package com.evbetor.app.ui.bookdetail.comment

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class FunctionConsumer(private val id: Int, private val function: (Any?) -> Any?) : Consumer<Any?>,
    Function<Any, Any> {

    override fun accept(value: Any?) {
        when (id) {
            0 -> function.invoke(value)

            1 -> function.invoke(value)
            2 -> function.invoke(value)

            19 -> function.invoke(value)

            20 -> function.invoke(value)
            21 -> function.invoke(value)
            22 -> function.invoke(value)
            23 -> function.invoke(value)
            else -> function.invoke(value)
        }

    }

    /**
     * The result is cast to Any, so the lambda must not return null here.
     */
    override fun apply(value: Any): Any {
        return when (id) {
            25 -> function.invoke(value)
            else -> function.invoke(value)
        } as Any
    }
}
