/*
 * Fetches the ranking types for the section given at construction and splits the outcome across
 * two subjects. The list goes to typeList, and a failure's resolved description goes to
 * errorSubject.
 */
package com.velverel.app.ui.ranking

import com.elritix.data.transform.ExceptionTransform
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.RankDataRepository
import io.reactivex.subjects.PublishSubject
import app.model.RankName

class RankingViewModel(
    private val repository: RankDataRepository,
    private val sectionId: Int?
) : a_2(2) {
    /**
     * Neither subject replays, so observers must subscribe before requestRankingTypeList is
     * called.
     */
    val typeList: PublishSubject<List<RankName>> = PublishSubject.create()
    val errorSubject: PublishSubject<String> = PublishSubject.create()

    fun requestRankingTypeList() {
        a(repository.listRankingType(sectionId)
            .subscribe({
                typeList.onNext(it)
            }, {
                errorSubject.onNext(ExceptionTransform.resolveError(it).desc)
            })
        )
    }
}
