/*
 * Turns an incoming value into a fallback or error result, chosen by the constructor's type code,
 * so one class can serve as different RxJava mapping or onErrorReturn functions.
 */
package com.velverel.app.ui.bookshelf.shelf

import androidx.collection.ArraySet
import com.elritix.data.transform.ExceptionTransform
import com.evbetor.app.domain.ResourceState
import io.reactivex.functions.Function
import app.resource.ComponentResource
import app.resource.ErrorState
import app.resource.Resource

class ShelfCallbacks(val type: Int) : Function<Any, Any?> {
    override fun apply(value: Any): Any? {
        when (type) {
            0 -> {
                val set = ArraySet<Int>(0)
                set.add(value as Int)
                return set
            }
            1 -> {
                return emptyList<Any>()
            }
            7 -> {
                return Resource<Any>(ResourceState.ERROR, "获取排行榜书籍失败")
            }
            else -> {
                // Any type other than 0, 1 or 7 lands here, so the value must be a Throwable or
                // the cast fails; its code and description both come from
                // ExceptionTransform.resolveError.
                val error = value as Throwable
                val code = ExceptionTransform.resolveError(error).code
                val desc = ExceptionTransform.resolveError(error).desc
                return ComponentResource(ErrorState(code, desc), null)
            }
        }
    }
}
