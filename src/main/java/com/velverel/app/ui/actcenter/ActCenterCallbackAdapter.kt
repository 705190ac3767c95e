/*
 * Adapts one object to RxJava's Consumer and Function and to the list's load-more listener. This
 * lets a Kotlin lambda, or the fragment itself, be passed wherever those interfaces are expected.
 */
package com.velverel.app.ui.actcenter

import com.chad.library.adapter.base.BaseQuickAdapter
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Wraps a callback target; type tells which role it plays in the Rx chains.
class ActCenterCallbackAdapter(
        val target: Any,
        val type: Int)
    : Consumer<Any>,
        Function<Any, Any>,
        BaseQuickAdapter.RequestLoadMoreListener {

    override fun apply(t: Any): Any {
        // Every branch casts target to a one-argument function and returns its result, so type
        // does not change the behavior here.
        return when (type) {
            0 -> {
                (target as (Any) -> Any).invoke(t)
            }
            else -> {
                (target as (Any) -> Any).invoke(t)
            }
        }
    }

    override fun accept(t: Any) {
        when (type) {
            1 -> {
                (target as (Any) -> Unit).invoke(t)
            }
            2 -> {
                (target as (Any) -> Unit).invoke(t)
            }
            else -> {
                (target as (Any) -> Unit).invoke(t)
            }
        }
    }

    /**
     * Here target must be the fragment. Its current offset, taken from the last page's nextOffset,
     * is pushed to request the next page.
     */
    override fun onLoadMoreRequested() {
        (target as ActCenterFragment).apply {
            viewModel!!.offsetSubject.onNext(offset)
        }
    }
}
