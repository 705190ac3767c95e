package com.velverel.app.ui.genre.list.search

import com.elritix.data.SearchRepository
import io.reactivex.subjects.BehaviorSubject
import app.resource.ComponentResource
import com.velverel.app.ui.bookshelf.shelf.ShelfCallbacks

class GenreSearchListViewModel(
    private val search: SearchRepository,
    private val type: String,
    private val categoryId: Int?
) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {

    // Keeps the last result: the first page may arrive before the view subscribes.
    val subject = BehaviorSubject.create<ComponentResource>()
    /**
     * This is the next page to request. It starts at 0 and becomes page + 1 after each successful
     * load, so loading page 2 sets it to 3.
     */
    var page = 0

    /**
     * Successes and errors are both pushed to subject as ComponentResource values, so the stream never ends
     * on a failure. A type other than hot, free or done loads nothing.
     */
    /** Loads [page] of the list, under the name the listeners call; 0 is the first page. */
    fun loadList(page: Int) {
        requestList(page)
    }

    fun requestList(page: Int) {
        when (type) {
            // the hot list is not filtered by category
            "hot" -> search.searchHotBook(page, null)
                .map {
                    // This runs only on success, so a failed request keeps the page and load-more
                    // retries it.
                    val mapped = HotListMapper(this)(it)
                    this.page = page + 1
                    mapped
                }
                .onErrorReturn { ShelfCallbacks(3).apply(it) as ComponentResource }
                .subscribe({ subject.onNext(it) }, { })
                .also { a(it) }
            "free" -> search.searchFreeBook(page, categoryId)
                .map {
                    val mapped = FreeListMapper(this)(it)
                    this.page = page + 1
                    mapped
                }
                .onErrorReturn { ShelfCallbacks(3).apply(it) as ComponentResource }
                .subscribe({ subject.onNext(it) }, { })
                .also { a(it) }
            "done" -> search.searchCompletingBook(page, categoryId)
                .map {
                    val mapped = CompletingListMapper(this)(it)
                    this.page = page + 1
                    mapped
                }
                .onErrorReturn { ShelfCallbacks(3).apply(it) as ComponentResource }
                .subscribe({ subject.onNext(it) }, { })
                .also { a(it) }
        }
    }
}
