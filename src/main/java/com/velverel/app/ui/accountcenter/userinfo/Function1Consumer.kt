/*
 * Adapts a Kotlin function to RxJava's Consumer and Function interfaces by casting each incoming
 * value to the function's parameter type; apply also casts the result to Completable.
 */
package com.velverel.app.ui.accountcenter.userinfo

import io.reactivex.Completable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class Function1Consumer<T>(private val type: Int, private val function: Function1<T, Any?>) :
    Consumer<Any?>, Function<Any?, Completable> {

    override fun accept(value: Any?) {
        function.invoke(value as T)
    }

    override fun apply(t: Any): Completable {
        return function.invoke(t as T) as Completable
    }

}
