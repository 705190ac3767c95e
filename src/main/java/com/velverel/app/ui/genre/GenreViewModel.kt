/*
 * Loads the genre list for one category and publishes it as a screen state. requestGenreTypeList
 * maps each repository emission into a Success holding a single GenreAdapter. An upstream error
 * becomes an Error state, and each result is pushed into stateSubject, which replays the latest
 * state to a new subscriber.
 */
package com.velverel.app.ui.genre

import com.alibaba.android.vlayout.DelegateAdapter
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.RecommendDataRepository
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.operators.flowable.FlowableOnErrorReturn
import io.reactivex.subjects.BehaviorSubject
import app.model.GenreCard
import com.elritix.data.network.model.GenreModel

class GenreViewModel(
    private val repository: RecommendDataRepository,
    private val categoryId: Int?
) : a_2(2) {
    val stateSubject: BehaviorSubject<DataState<List<DelegateAdapter.Adapter<*>>>> = BehaviorSubject.create()

    fun requestGenreTypeList() {
        val subscribe = FlowableOnErrorReturn(
            FlowableMap(
                repository.getNewGenreSX(categoryId),
                {
                    // Each GenreModel keeps its id, name and cover, and the last GenreCard
                    // argument is fixed at 0.
                    DataState.Success(listOf<DelegateAdapter.Adapter<*>>(GenreAdapter((it as List<GenreModel>).map { g -> GenreCard(g.id, g.name, g.cover, 0) })))
                },
            ),
            {
                // The repository error is emitted as an Error value and the stream then completes,
                // so the subscriber's missing-error handler is not reached for repository
                // failures.
                DataState.Error(it)
            },
        ).subscribe(
            {
                stateSubject.onNext(it)
            },
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            FlowableInternalHelper.RequestMax.INSTANCE
        )
        a(subscribe)
    }

    /** Loads the genre list again, under the name the retry listeners call. */
    fun load() {
        requestGenreTypeList()
    }
}
