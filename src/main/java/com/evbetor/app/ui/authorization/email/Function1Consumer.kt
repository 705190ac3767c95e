/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, so the view model can pass its
 * handlers to doOnSuccess, doOnError and doOnNext.
 */
package com.evbetor.app.ui.authorization.email

import io.reactivex.functions.Consumer

class Function1Consumer(val type: Int, val function: Function1<Any?, Unit>) : Consumer<Any?> {
    /**
     * 回调
     */
    public override fun accept(it: Any?) {
        // Every branch, else included, calls function with the item, so type never changes the
        // behaviour.
        when (type) {
            0 -> {
                function.invoke(it)
            }
            1 -> {
                function.invoke(it)
            }
            2 -> {
                function.invoke(it)
            }
            3 -> {
                function.invoke(it)
            }
            4 -> {
                function.invoke(it)
            }
            5 -> {
                function.invoke(it)
            }
            6, 7, 8, 9, 10, 11, 12, 13, 14, 16 -> function.invoke(it)
            else -> {
                function.invoke(it)
            }
        }
        return
    }

}
