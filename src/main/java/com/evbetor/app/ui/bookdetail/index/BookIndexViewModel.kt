/*
 * Loads catalog data for one book on background threads and publishes each result through its own
 * subject for the activity to apply. observerUser and observerBook are the entry points, called
 * once from onCreate. User emissions mark the user as logged in and trigger a subscription
 * request, and a successful book load leads to a catalog load. requestSubscriptionIds and
 * requestLocalChapters can be called again at any time, each publishing a fresh result, and their
 * errors are swallowed.
 */
package com.evbetor.app.ui.bookdetail.index

import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.evbetor.app.ui.bookdetail.comment.FunctionConsumer
import com.elritix.data.BookCatalogCallable
import com.elritix.data.BookDataRepository
import com.elritix.data.BookQueryCallable
import com.elritix.data.UserDataRepository as UserRepository
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import app.model.Chapter
import model.BookInfo as Book
import model.BookSubscription
import app.model.ChapterItem
import app.model.ShelfBook
import io.reactivex.schedulers.Schedulers

class BookIndexViewModel(
    val bookId: Int,
    val bookRepo: BookDataRepository,
    val userRepo: UserRepository
): a_2(2) {
    /**
     * Read by the download-click predicate; set to true on the first user emission.
     */
    var loggedIn = false
    val subscriptionSubject: PublishSubject<Book> = PublishSubject.create()
    val dataSubject: PublishSubject<List<ChapterItem>> = PublishSubject.create()
    val loginSubject: PublishSubject<BookSubscription> = PublishSubject.create()
    val buySubject: PublishSubject<Array<String>> = PublishSubject.create()
    val downloadSubject: PublishSubject<Any> = PublishSubject.create()
    /**
     * Unlike the other subjects, this BehaviorSubject replays its latest error to a subscriber
     * that arrives later.
     */
    val errorSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    val downloadStateSubject: PublishSubject<ShelfBook> = PublishSubject.create()

    fun observerUser() {
        val user = userRepo.rxUser()
        // Any emitted user value, whatever its content, sets loggedIn before the subscription
        // request below.
        val checked = user.doOnNext(
                FunctionConsumer(9) { _: Any? -> loggedIn = true })
        a(checked.doOnNext(
                FunctionConsumer(10) { _: Any? -> requestSubscriptionIds() }).subscribe({}, {}))
    }

    fun observerBook() {
        val book = bookRepo.getBook(bookId)
        // A refresh is forced when the book has more chapters than are held locally. Example: 120
        // against 100 refreshes, while 100 against 100 reads the cache unless needsRefresh is set.
        // On failure the error goes to errorSubject and an empty list still goes to dataSubject,
        // so the activity's loading dialog closes.
        a(book.doOnSuccess(
                FunctionConsumer(8) { bookInfo: Any? -> subscriptionSubject.onNext(bookInfo as Book) })
                .flatMap { requestCatalog(it.chapterCount > it.localChapterCount || it.needsRefresh) }
                .subscribe({ chapters -> dataSubject.onNext(chapters) }, { errorSubject.onNext(it); dataSubject.onNext(emptyList()) }))
    }

    /** The book's chapters, from the catalog cache or book/{id}/simple_chapters when [refresh]. */
    private fun requestCatalog(refresh: Boolean): Single<List<ChapterItem>> {
        @Suppress("UNCHECKED_CAST")
        val catalog = Single.defer { BookCatalogCallable(refresh, bookRepo, bookId).call() as Single<List<Chapter>> }
        // Each Chapter becomes a ChapterItem built from its id, title, index and vip flag.
        return catalog.subscribeOn(Schedulers.io())
                .map { chapters -> chapters.map { ChapterItem(it.id, it.title, it.index, it.vip) } }
    }

    fun requestSubscriptionIds() {
        val subscription = bookRepo.getSubscriptionChapterIds(bookId)
        // The result goes to loginSubject, which the activity applies as unlocked ids.
        a(subscription.doOnSuccess(
                FunctionConsumer(7) { ids: Any? -> loginSubject.onNext(ids as BookSubscription) }).subscribe({}, {}))
    }

    fun requestLocalChapters() {
        val query = BookQueryCallable(bookRepo, bookId, 2)
        @Suppress("UNCHECKED_CAST")
        val chapters = Single.defer { query.call() as Single<Array<String>> }
                .subscribeOn(Schedulers.io())
        // The result goes to buySubject for highlighting; errors end silently.
        a(chapters.doOnSuccess(
                FunctionConsumer(6) { chapterIds: Any? -> buySubject.onNext(chapterIds as Array<String>) }).subscribe({}, {}))
    }

}
