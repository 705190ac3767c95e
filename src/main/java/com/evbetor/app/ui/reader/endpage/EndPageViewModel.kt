/*
 * Drives the end-page screen: loadData starts the book fetch, the paged recommendation stream and
 * the user stream. Results are handled by EndPageCallback wrappers built from the Fetch and
 * Observe handler classes. Page requests arrive on pageIndexSubject from loadData and
 * EndPageClickListener.
 */
package com.evbetor.app.ui.reader.endpage

import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.RecommendDataRepository
import com.elritix.data.BookDataRepository
import com.elritix.data.UserRepository
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.model.ShelfBook
import app.model.UserInfo
import model.BookInfo
import com.evbetor.app.ui.reader.endpage.EndPageViewModelFetchBookDisposable1 as FetchBookDisposable1
import com.evbetor.app.ui.reader.endpage.EndPageViewModelFetchBookDisposable2 as FetchBookDisposable2
import com.evbetor.app.ui.reader.endpage.EndPageViewModelFetchEndPageBookDisposable1 as FetchEndPageBookDisposable1
import com.evbetor.app.ui.reader.endpage.EndPageViewModelFetchEndPageBookDisposable2 as FetchEndPageBookDisposable2
import com.evbetor.app.ui.reader.endpage.EndPageViewModelObserveUserDisposable1 as ObserveUserDisposable1

class EndPageViewModel(
    val userRepo: UserRepository,
    val bookId: Int,
    val bookRepo: BookDataRepository,
    val recommendRepository: RecommendDataRepository
) : a_2(2) {

    val bookSubject = BehaviorSubject.create<UserInfo>()

    val endPageSubject = BehaviorSubject.create<BookInfo>()

    val userSubject = BehaviorSubject.create<EndPageState>()

    /**
     * A PublishSubject replays nothing, so any index pushed before the stream below subscribes is
     * lost.
     */
    val pageIndexSubject = PublishSubject.create<Int>()

    val loadingSubject = BehaviorSubject.create<String>()

    val stateSubject = BehaviorSubject.create<List<ShelfBook>>()

    fun loadData() {
        // ConsumerSingleObserver sends the fetched book to the first callback and any error to the
        // second.
        val observer = ConsumerSingleObserver<Any>(
            EndPageCallback(4, FetchBookDisposable1(this)),
            EndPageCallback(5, FetchBookDisposable2)
        )
        bookRepo.getBook(bookId).subscribe(observer)
        a(observer)

        val pageIndex = pageIndexSubject
        // concatMapSingle fetches one page at a time in arrival order, so rapid clicks queue up
        // instead of overlapping.
        val endPageBooks = pageIndex.concatMapSingle(EndPageCallback(2, FetchEndPageBookDisposable1(this)) as Function<Int, SingleSource<EndPageState>>)
        val defaultHandler = Functions.EMPTY_ACTION
        a(
            endPageBooks.doOnNext(EndPageCallback(3, FetchEndPageBookDisposable2(this))).doOnComplete(defaultHandler)
                .subscribe()
        )

        // This must follow the subscription above, or the first page would never be fetched.
        pageIndexSubject.onNext(0)

        a(
            userRepo.rxUser().doOnNext(EndPageCallback(1, ObserveUserDisposable1(this))).doOnComplete(defaultHandler)
                .subscribe()
        )
    }
}
