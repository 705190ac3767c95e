/*
 * Wraps one lambda so it can serve as an RxJava Consumer, Function or Predicate, passing every
 * value straight to it. accept drops the result, apply casts it by kind, and test needs a Boolean.
 */
package com.velverel.app.ui.widget

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.PaymentResultModel

class CallbackAdapter(private val kind: Int, private val callback: (Any?) -> Any?) :
    Consumer<Any?>,
    Function<Any?, Any?>,
    Predicate<Any?> {
    override fun accept(value: Any?) {
        callback(value)
    }

    override fun apply(value: Any): Any? {
        return when (kind) {
            // The cast only checks the result's type. An unlisted kind expects a
            // ChapterDetailNewModel, a mismatch throws ClassCastException, and null passes every
            // branch.
            12 -> callback(value) as Int?
            14 -> callback(value) as Boolean?
            15 -> callback(value) as List<*>?
            16 -> callback(value) as PaymentResultModel?
            17 -> callback(value) as PaymentResultModel?
            18 -> callback(value) as List<*>?
            19 -> callback(value) as PaymentResultModel?
            else -> callback(value) as ChapterDetailNewModel?
        }
    }

    override fun test(value: Any): Boolean {
        // Throws if the callback returns null or a non-Boolean.
        return callback(value) as Boolean
    }
}
