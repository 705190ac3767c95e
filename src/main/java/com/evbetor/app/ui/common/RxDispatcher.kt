/*
 * Acts as both an Rx Function and an Rx Consumer, and the type given at construction picks the
 * behaviour. As a Function, types 0, 1, 2, 4 and 6 map a Throwable to an error ComponentResource,
 * 7 yields an empty list, 25 and 26 build a main-thread scheduler, 28 wraps an Int in an ArraySet,
 * and 27 and all other codes unwrap a ResponseWrapper's data value. As a Consumer, type 3 prints a
 * Throwable's stack trace, and other codes only cast the argument to Int.
 */
package com.evbetor.app.ui.common

import android.os.Looper
import androidx.collection.ArraySet
import app.resource.ComponentResource
import app.resource.ErrorState
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import model.ResponseWrapper

/** Shared callback; [type] selects which behaviour runs. */
class RxDispatcher(private val type: Int) :
    Function<Any, Any>, Consumer<Any> {
    override fun apply(it: Any): Any {
        when (type) {
            0 -> {
                it as Throwable
                // The Throwable is resolved once for the code and again for the desc, and the
                // resource's data is left null.
                return ComponentResource(ErrorState(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc), null)
            }
            1 -> {
                it as Throwable
                return ComponentResource(ErrorState(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc), null)
            }
            2 -> {
                it as Throwable
                return ComponentResource(ErrorState(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc), null)
            }
            4 -> {
                it as Throwable
                return ComponentResource(ErrorState(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc), null)
            }
            6 -> {
                it as Throwable
                return ComponentResource(ErrorState(ExceptionTransform.resolveError(it).code, ExceptionTransform.resolveError(it).desc), null)
            }
            7 -> return emptyList<Any>()
            25 -> {
                val mainLooper = Looper.getMainLooper() ?: throw NullPointerException("looper == null")
                // Passing true asks for asynchronous messages, so work posted to the main looper
                // is not held back by synchronous barriers.
                return AndroidSchedulers.from(mainLooper, true)
            }
            26 -> {
                val mainLooper = Looper.getMainLooper() ?: throw NullPointerException("looper == null")
                return AndroidSchedulers.from(mainLooper, true)
            }
            // A null data value throws a NullPointerException, and an input that is not a
            // ResponseWrapper throws a ClassCastException.
            27 -> return (it as ResponseWrapper).data.value!!
            // An input of 5 yields an ArraySet holding only 5.
            28 -> return ArraySet<Int>(0).apply { add(it as Int) }
            else -> return (it as ResponseWrapper).data.value!!
        }
    }

    override fun accept(it: Any) {
        when (type) {
            3 -> (it as Throwable).printStackTrace()
            else -> it as Int
        }
    }
}
