/*
 * Turns a page index into a request for the end-page books of the view model's book. A successful
 * response becomes EndPageSuccess, and an error becomes whatever EndPageErrorMapper returns, so a
 * failed request still ends in a value.
 */
package com.evbetor.app.ui.reader.endpage

import kotlin.jvm.internal.Lambda
import com.elritix.data.transform.ExceptionTransform
import com.evbetor.app.ui.reader.endpage.EndPageCallback as EndPageFunctionWrapper
import io.reactivex.SingleSource

internal class EndPageViewModelFetchEndPageBookDisposable1(val viewModel: EndPageViewModel) : Lambda<SingleSource<*>>(1), Function1<Int, SingleSource<*>> {
    override fun invoke(p1: Int): SingleSource<*> {
        val recommendRepository = viewModel.recommendRepository
        val endPageBooks = recommendRepository.getEndPageBooks(viewModel.bookId, p1)
        val toState = EndPageFunctionWrapper(0, EndPageViewModelFetchEndPageBookMapper)
        val states = endPageBooks.map(toState)
        val errorMapper = EndPageErrorMapper()
        return states.onErrorReturn { errorMapper.apply(it) }
    }

    companion object {
        // Turns a failed request into an error state carrying the server's code and description
        @JvmStatic
        fun toErrorState(e: Throwable): EndPageState {
            // resolveError runs twice on the same throwable, once for the code and once for the
            // description.
            return EndPageError(
                ExceptionTransform.resolveError(e).code,
                ExceptionTransform.resolveError(e).desc
            )
        }

        /**
         * Casts the function's result to EndPageState, and a result of any other type throws
         * ClassCastException.
         */
        @JvmStatic
        fun applyMapper(function: Function1<Any?, Any?>, o: Any?): EndPageState {
            return function.invoke(o) as EndPageState
        }
    }
}
