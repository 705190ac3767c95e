/*
 * Lets one Kotlin function serve as an RxJava Consumer, Function or Predicate by passing each
 * argument straight to it.
 */
package com.velverel.app.ui.bookstore

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * 将 Kotlin 函数适配为回调接口，kind 标识调用处
 */
class Function1Adapter(val kind: Int, val function: kotlin.Function1<Any?, Any?>) :
    Consumer<Any>,
    Function<Any, Any>,
    Predicate<Any> {
    override fun accept(p1: Any) {
        function.invoke(p1)
    }

    override fun apply(p1: Any): Any {
        // A null result throws here.
        return function.invoke(p1)!!
    }

    override fun test(p1: Any): Boolean {
        // Non-Boolean results fail the cast.
        return function.invoke(p1) as Boolean
    }
}
