/*
 * Lets one Kotlin lambda serve as an Rx Consumer, Predicate or Function. The type code does not
 * change behaviour, because every branch of apply makes the same call and cast. accept discards
 * the lambda's result, while test needs it to be a Boolean and apply needs a ComponentResource,
 * and any other result throws a ClassCastException.
 */
package com.evbetor.app.ui.common

import app.resource.ComponentResource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/** Adapts a Kotlin function to the Rx callback interfaces; [type] tells the call sites apart. */
class RxFunctionWrapper constructor(private val type: Int, private val function: (Any) -> Any?) :
    Consumer<Any>, Predicate<Any>, Function<Any, ComponentResource> {

    override fun apply(it: Any): ComponentResource {
        return when (type) {
            11 -> function(it) as ComponentResource
            12 -> function(it) as ComponentResource
            20 -> function(it) as ComponentResource
            else -> function(it) as ComponentResource
        }
    }

    override fun accept(it: Any) {
        function(it)
    }

    override fun test(it: Any): Boolean = function(it) as Boolean
}
