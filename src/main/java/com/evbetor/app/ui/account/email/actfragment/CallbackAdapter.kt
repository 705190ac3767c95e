/*
 * Adapts one function to two callback interfaces: accept hands any value to it regardless of mode,
 * and apply returns its result as a ComponentResource.
 */
package com.evbetor.app.ui.account.email.actfragment

import app.callback.JsonConsumer
import app.callback.ValueMapper
import app.resource.ComponentResource

class CallbackAdapter(
    val mode: Int,
    val callback: (Any?) -> Any?,
) : JsonConsumer, ValueMapper {

    // Every mode forwards the value to the callback.
    override fun accept(data: Any?) {
        when (mode) {
            0, 1, 2, 3, 4, 5, 6, 7 -> callback(data)
            8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 -> callback(data)
            else -> callback(data)
        }
    }

    override fun apply(p0: Any?): Any? {
        val tmp0 = callback
        // A result that is not a ComponentResource, including null, makes this cast throw.
        return tmp0(p0) as ComponentResource
    }
}
