package com.evbetor.app.ui.search

import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.evbetor.app.ui.common.RxDispatcher
import com.elritix.data.SearchRepository
import io.reactivex.internal.operators.single.d_2
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.h_2
import io.reactivex.subjects.c_2
import app.resource.ComponentResource
import app.resource.ComponentStateLoading
import scheduler.IoScheduler

class SearchResultViewModel(
    val repository: SearchRepository,
    val searchType: Int
) : a_2(2) {

    var keyword = ""
    var page = 0

    fun search(keyword: String) {
        io.reactivex.internal.operators.completable.d_2(SearchKeywordAction(1, this, keyword), 1)
            .i(IoScheduler.instance)
            .g()
    }

    fun requestSearchResult() {
        val page = page
        // Only the first page pushes a loading state; requests for later pages go out without one.
        if (page == 0) {
            searchResults.onNext(ComponentResource(ComponentStateLoading, null))
        }
        // keyword and page are read from the fields when this runs, so set them before calling.
        val searchBook = repository.searchBook(
            searchType,
            keyword,
            page,
            false,
            null,
            null,
            null,
            intArrayOf(1, 2)
        )
        val onSuccess = d_2(searchBook, SearchCallbackWrapper(2, SearchBookSuccessCallback(this)), 1)
        val onError = e_2(onSuccess, SearchCallbackWrapper(3, SearchBookErrorCallback(this)), 2)
        val dispatched = h_2(onError, RxDispatcher(4), null)
        a(
            d_2(dispatched, SearchCallbackWrapper(4, SearchBookFinalCallback(this)), 1)
                .f()
        )
    }


    /**
     * Observers receive the page-0 loading state pushed by requestSearchResult.
     */
    val searchResults: c_2<ComponentResource> = s_2.m("create(...)")
}
