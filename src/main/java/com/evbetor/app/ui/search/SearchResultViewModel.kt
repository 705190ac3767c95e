/*
 * Runs book searches for one search type and publishes their states through searchResults. search
 * hands the keyword to a SearchTask on the IO scheduler. requestSearchResult queries the
 * repository with the current keyword and page, then passes the result through the wrapped
 * success, mapping and final callbacks. Any error becomes a ComponentResource, so the stream ends
 * in success.
 */
package com.evbetor.app.ui.search

import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.evbetor.app.ui.common.RxDispatcher
import com.elritix.data.SearchDataRepository as SearchRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.resource.ComponentResource
import app.resource.ComponentStateLoading

class SearchResultViewModel(
    val repository: SearchRepository,
    val searchType: Int
) : a_2(2) {

    var keyword = ""
    var page = 0

    fun search(keyword: String) {
        Completable.fromAction(SearchTask(1, this, keyword))
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    fun requestSearchResult() {
        val page = page
        // Loading is emitted only for page 0, so requests for page 1, 2 and later never push a
        // loading state into searchResults.
        if (page == 0) {
            searchResults.onNext(ComponentResource(ComponentStateLoading, null))
        }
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
        val onSuccess = searchBook.doOnSuccess(SearchCallbackWrapper(2, SearchBookSuccessCallback(this)))
        val onError = onSuccess.map(SearchCallbackWrapper(3, SearchBookErrorCallback(this)))
        val dispatched = onError.onErrorReturn { RxDispatcher(4).apply(it) as ComponentResource }
        a(
            dispatched.doOnSuccess(SearchCallbackWrapper(4, SearchBookFinalCallback(this)))
                .subscribe()
        )
    }


    val searchResults: PublishSubject<ComponentResource> = PublishSubject.create()
}
