/*
 * Loads the books for the ranking type fixed at construction and publishes each outcome on
 * resultSubject as a Resource. onErrorReturn turns repository failures into ERROR items instead of
 * stream errors, and only SUCCESS or ERROR is ever emitted.
 */
package com.velverel.app.ui.ranking

import com.elritix.data.transform.ExceptionTransform
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import app.resource.Resource
import com.evbetor.app.domain.ResourceState
import com.elritix.data.RankDataRepository
import io.reactivex.subjects.PublishSubject
import app.model.RankBook

class RankingListViewModel(
    private val repository: RankDataRepository,
    private val rankingType: String
) : a_2(2) {
    val resultSubject: PublishSubject<Resource<List<RankBook>>> = PublishSubject.create()

    /**
     * num is passed to the repository unchanged. The fragment passes the section number or 1.
     */
    fun requestRankingList(num: Int) {
        a(
            repository.listRankingList(rankingType, num)
                .map { Resource(ResourceState.SUCCESS, data = it) }
                .onErrorReturn { Resource(ResourceState.ERROR, message = ExceptionTransform.resolveError(it).desc) }
                .subscribe({
                    resultSubject.onNext(it)
                }, {
                })
        )
    }
}
