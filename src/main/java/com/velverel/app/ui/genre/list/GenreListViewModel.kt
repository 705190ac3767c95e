/*
 * Loads genre book pages from the recommend repository and publishes each outcome to
 * resultSubject. refresh resets paging and calls requestGenreList, which requests the current
 * page, records the response's next value as the page for the following call, turns failures into
 * a ComponentResource, and emits every outcome to the subject.
 */
package com.velverel.app.ui.genre.list

import app.analytics.AnalyticsHelper
import com.velverel.app.ui.bookshelf.readlog.Function1Adapter
import com.velverel.app.ui.bookshelf.shelf.ShelfCallbacks
import com.elritix.data.RecommendDataRepository
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.subjects.BehaviorSubject
import com.elritix.data.SearchBookMapper
import app.model.GenreBookPage
import app.resource.ComponentResource

class GenreListViewModel(
    private val repository: RecommendDataRepository,
    private val mClassId: String,
    private val mClassType: String,
    private val section: Int?


) :
    com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {

    /**
     * The page sent with the next request; 0 means the first page.
     */
    private var page: Int = 0

    // Keeps the last result: the first page may arrive before the view subscribes.
    val resultSubject = BehaviorSubject.create<ComponentResource>()
    private var minId: Int? = null
    private var maxId: Int? = null

    fun refresh() {
        page = 0
        // Both ids end up null here, so a refreshed request carries no id bounds.
        minId = if ("-1".toInt() == -1) null else "-1".toInt()
        maxId = if ("-1".toInt() != -1) "-1".toInt() else null
        requestGenreList()
        AnalyticsHelper.logSearchEvent()
    }

    fun requestGenreList() {
        // Errors are converted by onErrorReturn before the outer doOnSuccess, so failures as well
        // as pages reach resultSubject; the page is updated before the result is emitted.
        SingleDoOnSuccess(
            SingleOnErrorReturn<ComponentResource>(
                SingleDoOnSuccess(
                    repository.getGenreList(
                        mClassType, mClassId, page, section, minId, maxId
                    ).map(SearchBookMapper).map { ComponentResource(it) },
                    Function1Adapter(18, { result: ComponentResource ->
                        (result.data as GenreBookPage?)?.next?.let {
                            // A page with a null next leaves page unchanged, so the next load-more
                            // asks for the same page again.
                            page =it
                        }
                    }),
                ),
                { ShelfCallbacks(3).apply(it) as ComponentResource },
                null
            ),
            Function1Adapter(19 , { result: ComponentResource ->
                resultSubject.onNext(result)
            }),
        )
            .subscribe().also { a(it) }
    }

}
