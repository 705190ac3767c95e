package com.evbetor.app.ui.subscribe

import androidx.work.impl.s_2
import app.callback.JsonConsumer
import app.callback.ValueMapper
import reactive.ActionListener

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
        return s_2.o(function, "\$tmp0", value, "p0", value) as ActionListener
    }
}
