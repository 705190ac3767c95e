/*
 * Runs a paged book search and publishes each state through searchResult, which replays the latest
 * state to new subscribers. Callers set keyword and call requestSearchResult once per page. Each
 * call fetches the page, records the keyword on success, and advances page. Errors are emitted as
 * Error resources instead of ending the stream.
 */
package com.evbetor.app.ui.search

import com.bumptech.glide.load.engine.bitmap_recycle.a_2 as BaseViewModel
import com.elritix.data.RecommendDataRepository
import com.elritix.data.SearchDataRepository as SearchRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import model.OtherBook
import domain.Pagination
import repository.OtherBookRepository
import app.resource.Resource
import com.evbetor.app.domain.ResourceState

class SearchViewModel(kind: Int) : BaseViewModel(kind) {
    @JvmField var booksSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    @JvmField var hotWordsSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    @JvmField var historySubject: BehaviorSubject<Any> = BehaviorSubject.create()
    @JvmField var recommendSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    @JvmField var recommendHotSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    lateinit var localDataSource: RecommendDataRepository
    lateinit var repository: SearchRepository

    /**
     * searchRepository is assigned only here, so searching and saving keywords rely on this
     * constructor.
     */
    constructor(otherBookDataRepository: OtherBookRepository, type: Int) : this(0) {
        searchRepository = otherBookDataRepository
    }

    private lateinit var searchRepository: OtherBookRepository

    val searchResult = io.reactivex.subjects.BehaviorSubject.create<Resource<Pagination<OtherBook>>>()
    /**
     * Zero marks the first page. It returns to 0 whenever a response carries no data.
     */
    var page = 0
    var keyword = ""

    fun saveKeyword(keyword: String) {
        // Runs the write on an io thread so the caller does not wait for it.
        Completable.fromAction { searchRepository.addSearchRecord(keyword) }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    fun requestSearchResult() {
        // Loading is emitted only for the first page. Later pages go straight to their result.
        if (page == 0)
            searchResult.onNext(Resource(ResourceState.Loading, null))

        val searchBook =
            searchRepository.searchBook(keyword, page, false, null, null, null).doOnSuccess {
                // This runs on any successful fetch, including one that maps to NoResult.
                saveKeyword(keyword)
            }
                .map<Resource<Pagination<OtherBook>>> {
                    // A first page without items and without a next page means nothing was found
                    if (page == 0 && it.nextPage == -1 && it.items.isEmpty())
                        Resource(ResourceState.NoResult, null)
                    else
                        Resource(ResourceState.Success, it)
                }
                .onErrorReturn { Resource(ResourceState.Error(it), null) }
                .doOnSuccess {
                    searchResult.onNext(it)
                    // A Success with nextPage 3 sets page to 3. NoResult and Error carry null
                    // data, so they reset page to 0.
                    page = it.data?.nextPage ?: 0
                }
                .subscribe()
        disposables.add(searchBook)
    }


}
