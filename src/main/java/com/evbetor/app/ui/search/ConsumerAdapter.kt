package com.evbetor.app.ui.search

import app.callback.JsonConsumer
import app.callback.ResultPredicate
import app.callback.ValueMapper
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Lets one lambda act as consumer, mapper, predicate or success listener.
 */
class ConsumerAdapter(
    val kind: Int,
    val callback: (Any?) -> Any?
) : JsonConsumer, ValueMapper, ResultPredicate, OnSuccessListener<Any?> {
    // kind only tells the call sites apart; every kind forwards to the callback
    override fun accept(inner: Any?) {
        callback(inner)
    }
    override fun apply(inner: Any?): Any? {
        return callback(inner)
    }
    override fun test(inner: Any?): Boolean {
        // The callback must return a non-null Boolean here; any other result makes the cast throw.
        return callback(inner) as Boolean
    }
    override fun onSuccess(inner: Any?) {
        callback(inner)
    }
}
