package com.evbetor.app.ui.setting

import app.callback.JsonConsumer
import app.callback.ValueMapper

// Adapts a Kotlin function to the Rx consumer and mapper interfaces.
class CallbackWrapper(val type: Int, val callback: (Any?) -> Any?) :
    JsonConsumer, ValueMapper {

    override fun accept(t: Any?) {
        callback.invoke(t)
    }

    /**
     * Both interfaces run the same function; accept drops its result, apply returns it.
     */
    override fun apply(t: Any?): Any? {
        return callback.invoke(t)
    }
}
