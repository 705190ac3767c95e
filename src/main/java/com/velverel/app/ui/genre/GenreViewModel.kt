package com.velverel.app.ui.genre

import androidx.work.impl.s_2
import com.alibaba.android.vlayout.DelegateAdapter
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.RecommendDataRepository
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.internal.operators.flowable.n0_2
import io.reactivex.subjects.c_2

/**
 * categoryId may be null and is passed to the repository unchanged. Each request emits one
 * DataState on stateSubject.
 */
class GenreViewModel(
    private val repository: RecommendDataRepository,
    private val categoryId: Int?
) : a_2(2) {
    val stateSubject: c_2<DataState<List<DelegateAdapter.Adapter<*>>>> = s_2.m("create(...)")

    fun requestGenreTypeList() {
        val subscribe = n0_2(
            n0_2(
                repository.getNewGenreSX(categoryId),
                {
                    // All cards go into a single GenreAdapter, so the fragment always gets a
                    // one-element adapter list.
                    DataState.Success(listOf<DelegateAdapter.Adapter<*>>(GenreAdapter(it.cards)))
                },
                1
            ),
            {
                // A failure becomes DataState.Error, which the fragment shows with its retry view.
                DataState.Error(it)
            },
            0
        ).subscribe(
            {
                stateSubject.onNext(it)
            },
            Functions.e,
            FlowableInternalHelper.RequestMax.INSTANCE
        )
        a(subscribe)
    }
}
