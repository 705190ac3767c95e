package com.velverel.app.ui.genre.list

import app.analytics.AnalyticsHelper
import com.velverel.app.ui.bookshelf.readlog.Function1Adapter
import com.velverel.app.ui.bookshelf.shelf.ShelfCallbacks
import com.elritix.data.RecommendDataRepository
import io.reactivex.internal.operators.single.d_2
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.h_2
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
     * page is the paging cursor sent to the repository. It is 0 for the first request and is then
     * replaced by each result's next value.
     */
    private var page: Int = 0

    val resultSubject = io.reactivex.subjects.c_2.create<ComponentResource>()
    private var minId: Int? = null
    private var maxId: Int? = null

    fun refresh() {
        page = 0
        // Both checks compare -1 with -1, so minId and maxId always end up null after refresh.
        minId = if ("-1".toInt() == -1) null else "-1".toInt()
        maxId = if ("-1".toInt() != -1) "-1".toInt() else null
        requestGenreList()
        AnalyticsHelper.logSearchEvent()
    }

    fun requestGenreList() {
        d_2(
            h_2(
                e_2(
                    repository.getGenreList(
                        mClassType, mClassId, page, section, minId, maxId
                    ),
                    Function1Adapter(18, { result: ComponentResource ->
                        (result.data as GenreBookPage?)?.next?.let {
                            // next is stored as it comes, including -1 on the last page. The
                            // fragment stops load-more at that point.
                            page =it
                        }
                    }),
                    2
                ),
                ShelfCallbacks(3),
                null
            ),
            Function1Adapter(19 , { result: ComponentResource ->
                resultSubject.onNext(result)
            }),
            1
        )
            .f().also { a(it) }
    }

}
