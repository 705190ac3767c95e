/*
 * Lets one Kotlin lambda serve as both ValueMapper and JsonConsumer. apply casts the result by
 * kind: 0 is returned as is, 7 and 10 become BookPageDrawer, all others ComponentResource, and a
 * mismatch throws ClassCastException. accept calls the lambda and discards its result.
 */
package com.velverel.app.ui.vip

import app.callback.JsonConsumer
import app.callback.ValueMapper
import reader.BookPageDrawer
import app.resource.ComponentResource

internal class Function1Adapter(
    private val kind: Int,
    private val function: (Any?) -> Any?
) :
    ValueMapper, JsonConsumer {

    override fun apply(value: Any?): Any? {
        return when(kind) {
            0 -> function(value)
            6, 8, 14 -> function(value) as ComponentResource?
            7, 10 -> function(value) as BookPageDrawer?
            else -> function(value) as ComponentResource?
        }
    }

    override fun accept(value: Any?) {
        function(value)
    }
}
