package com.evbetor.app.ui.subscribe

import io.reactivex.functions.Consumer as JsonConsumer
import io.reactivex.functions.Function as ValueMapper
import io.reactivex.CompletableSource as ActionListener

/**
 * Adapts a Kotlin function to a consumer or mapper; [type] tells apart the places it is created for.
 */
class SubscribeCallback(val type: Int, private val function: Function1<Any, Any?>) :
    JsonConsumer<Any>, ValueMapper<Any, ActionListener> {

    /**
     * The function's return value is discarded; only its side effects count here.
     */
    override fun accept(value: Any) {
        function.invoke(value)
    }

    override fun apply(value: Any): ActionListener {
        return function.invoke(value) as ActionListener
    }
}
