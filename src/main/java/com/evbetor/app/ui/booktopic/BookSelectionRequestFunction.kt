package com.evbetor.app.ui.booktopic

import app.model.TopicItem
import reactive.EventSource

/**
 * Maps an offset to a request for that page of topics. Only offset 0 with no items becomes Empty.
 * An empty later page becomes an empty LoadedState, which ends paging.
 */
class BookSelectionRequestFunction(
    private val viewModel: BookTopicViewModel,
) : Function1<Int, EventSource> {
    override fun invoke(offset: Int): EventSource {
        val bookSelectionSource =
            io.reactivex.internal.operators.single.e_2(
                viewModel.repo.getBookTopicList(offset, null),
                BookTopicCallback(0) { list: List<TopicItem> ->
                    if (offset == 0 && list.isEmpty()) {
                        BookTopicStates.Empty
                    } else {
                        LoadedState(
                            list
                        )
                    }
                },
                2
            )
        return io.reactivex.internal.operators.single.h_2(
            bookSelectionSource,
            BookTopicSelectionErrorHandler(),
            null
        )
    }

    companion object {
        @JvmStatic
        fun applyMapper(function: Function1<Any, BookTopicState>, p1: Any): BookTopicState {
            return function.invoke(p1)
        }

        @JvmStatic
        fun toErrorState(it: Throwable): BookTopicState {
            return ErrorState(
                android.support.v4.media.session.b_2.q(it).getCode(),
                android.support.v4.media.session.b_2.q(it).getDesc()
            )
        }
    }
}
