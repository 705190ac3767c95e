/*
 * Adapts one untyped lambda to both the consumer and the mapper interface. apply hands callback
 * and the value to s_2.o for every kind, and accept invokes callback with the value for every
 * kind, so kind changes neither result.
 */
package com.velverel.app.ui.exclusive

import androidx.work.impl.s_2
import app.callback.JsonConsumer
import app.callback.ValueMapper

// One Rx callback shared by several call sites; [kind] picks the behaviour.
class ExclusiveCallback(
    val kind: Int,
    val callback: (Any?) -> Any?
) : JsonConsumer<Any?>, ValueMapper<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        return when (kind) {
            3 -> s_2.o(callback, "\$tmp0", t, "p0", t)
            4 -> s_2.o(callback, "\$tmp0", t, "p0", t)
            else -> s_2.o(callback, "\$tmp0", t, "p0", t)
        }
    }

    override fun accept(t: Any?) {
        when (kind) {
            0 -> callback.invoke(t)
            1 -> callback.invoke(t)
            2 -> callback.invoke(t)
            5 -> callback.invoke(t)
            else -> callback.invoke(t)
        }
    }
}
