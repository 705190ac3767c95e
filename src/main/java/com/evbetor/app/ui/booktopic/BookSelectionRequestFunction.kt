/*
 * Turns a topic-list offset into a Single of BookTopicState by querying the view model's
 * repository. Results map to Empty or LoadedState, and errors map to a state as well, so the
 * Single does not fail.
 */
package com.evbetor.app.ui.booktopic

import app.model.TopicItem
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.Single

class BookSelectionRequestFunction(
    private val viewModel: BookTopicViewModel,
) : Function1<Int, Single<BookTopicState>> {
    override fun invoke(offset: Int): Single<BookTopicState> {
        val bookSelectionSource =
            viewModel.repo.getBookTopicList(offset, null).map { list: List<TopicItem> ->
                    if (offset == 0 && list.isEmpty()) {
                        BookTopicStates.Empty
                    } else {
                        LoadedState(
                            list
                        )
                    }
                }
        return bookSelectionSource.onErrorReturn { BookTopicSelectionErrorHandler().apply(it) as BookTopicState }
    }

    companion object {
        @JvmStatic
        fun applyMapper(function: Function1<Any, BookTopicState>, p1: Any): BookTopicState {
            return function.invoke(p1)
        }

        @JvmStatic
        fun toErrorState(it: Throwable): BookTopicState {
            return ErrorState(
                ExceptionTransform.resolveError(it).code,
                ExceptionTransform.resolveError(it).desc
            )
        }
    }
}
