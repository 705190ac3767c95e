/*
 * Adapts one Kotlin lambda to RxJava's Consumer, Function and Predicate and to the Play services
 * OnSuccessListener, so one object can serve as any of these callbacks.
 */
package com.evbetor.app.ui.search

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import com.google.android.gms.tasks.OnSuccessListener

class ConsumerAdapter(
    val kind: Int,
    val callback: (Any?) -> Any?
) : Consumer<Any?>, Function<Any?, Any?>, Predicate<Any?>, OnSuccessListener<Any?> {
    // kind only tells the call sites apart; every kind forwards to the callback
    override fun accept(inner: Any?) {
        callback(inner)
    }
    override fun apply(inner: Any): Any? {
        return callback(inner)
    }
    override fun test(inner: Any): Boolean {
        // Throws if the callback returns null or anything other than a Boolean.
        return callback(inner) as Boolean
    }
    override fun onSuccess(inner: Any?) {
        callback(inner)
    }
}
