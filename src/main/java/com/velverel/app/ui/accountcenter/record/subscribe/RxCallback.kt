/*
 * Adapts a single lambda to RxJava's consumer and mapping interfaces, so one class serves both
 * roles, with kind choosing the behavior.
 */
package com.velverel.app.ui.accountcenter.record.subscribe

import io.reactivex.functions.Consumer as ValueConsumer
import io.reactivex.functions.Function as ValueMapper
import io.reactivex.ObservableSource as EventSource

class RxCallback(val kind: Int, val callback: (Any?) -> Any?) : ValueConsumer<Any?>,
    ValueMapper<Any?, Any?> {
    @Throws(Exception::class)
    override fun apply(it: Any): Any? {
        return when (kind) {
            0 -> {
                callback(it)
            }
            else -> {
                callback(it) as EventSource<*>
            }
        }
    }

    @Throws(Exception::class)
    override fun accept(p0: Any?) {
        // All three branches make the same call, so kind does not change accept.
        when (kind) {
            1 -> {
                callback(p0)
            }
            3 -> {
                callback(p0)
            }
            else -> {
                callback(p0)
            }
        }
    }
}
