/*
 * Adapts one Function1 to both JsonConsumer and ValueMapper: accept forwards the value to callback
 * for every type, and apply casts the callback's result to EventSource, throwing
 * ClassCastException otherwise.
 */
package com.evbetor.app.ui.account.email

import la.EventSource
import app.callback.JsonConsumer
import app.callback.ValueMapper

class Function1Adapter(
    val type:Int,
    val callback:Function1<Any?,Any?>
):JsonConsumer,ValueMapper{
    override fun accept(value: Any?) {
        when(type){
            0,1,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22 ->{
                callback(value)
            }
            else->{
                callback(value)
            }
        }
    }

    override fun apply(value: Any?): EventSource = callback(value) as EventSource
}
