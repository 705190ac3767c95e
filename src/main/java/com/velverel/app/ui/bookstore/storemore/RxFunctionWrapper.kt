/*
 * Adapts one Kotlin function to both a value-mapping and a consuming callback interface. In apply,
 * kind 0 routes through ObserverBookStoreMoreDisposable1.mapResult, kind 3 casts the result to
 * EventSource, and any other kind casts it to ComponentResource, throwing ClassCastException on a
 * mismatch.
 */
package com.velverel.app.ui.bookstore.storemore

import app.callback.JsonConsumer
import app.callback.ValueMapper
import app.event.EventSource
import app.resource.ComponentResource

// One class serves several Rx callbacks; kind selects the call site an instance stands for.
class RxFunctionWrapper(val kind: Int, val function: (Any?) -> Any?) :
    ValueMapper<Any?, Any?>, JsonConsumer<Any?> {
    override fun apply(o: Any?): Any? {
        return when (kind) {

            0-> ObserverBookStoreMoreDisposable1.mapResult(function, o)
            3 -> function.invoke(o) as EventSource
            else -> function.invoke(o) as ComponentResource<*>
        }

    }

    /**
     * Every kind runs the function and drops its result; the branches do not differ in effect.
     */
    override fun accept(o: Any?) {
        when (kind) {
            1-> function.invoke(o)
            2-> function.invoke(o)
            4 -> function.`invoke`(o)
            6 -> function.`invoke`(o)
            else -> function.invoke(o)
        }
    }
}
