/*
 * Loads one book's detail-page data for a fixed bookId and pushes each result into its own
 * BehaviorSubject, which the page reads from. Each observer or request method starts an Rx chain,
 * drops its errors and adds the subscription to disposables. observerBook loads the book first,
 * then uses the loaded book's section for three follow-up loads. userLoaded is the only plain
 * state, and it is set once a user arrives.
 */
package com.evbetor.app.ui.bookdetail

import app.model.Book
import app.model.BookExtension
import app.model.BookSummary
import app.model.Recommend2 as RecommendBook
import ae.RewardTopThree
import app.model.TopicItem as BookTopic
import app.model.UserInfo
import com.elritix.data.BookRepository
import com.elritix.data.RecommendDataRepository as BookInfoRepository
import com.elritix.data.VipDataRepository as ExtraRepository
import com.elritix.data.SearchDataRepository as OtherBookRepository
import com.elritix.data.UserDataRepository as UserRepository
import com.bumptech.glide.load.engine.bitmap_recycle.a_2 as BaseViewModel
import com.elritix.data.BookDataRepository
import com.elritix.data.RecommendDataRepository as BookInfoDataRepository
import com.elritix.data.VipDataRepository as ExtraDataRepository
import com.elritix.data.SearchDataRepository as OtherBookDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class BookDetailViewModel(
    private val bookId: Int,
    bookDataRepository: BookDataRepository,
    userDataRepository: UserDataRepository,
    bookInfoDataRepository: BookInfoDataRepository,
    extraDataRepository: ExtraDataRepository,
    otherBookDataRepository: OtherBookDataRepository
) : BaseViewModel() {

    private val bookRepository: BookRepository = bookDataRepository
    private val userRepository: UserRepository = userDataRepository
    private val bookInfoRepository: BookInfoRepository = bookInfoDataRepository
    private val extraRepository: ExtraRepository = extraDataRepository
    private val otherBookRepository: OtherBookRepository = otherBookDataRepository
    /**
     * api is reached through bookDataRepository's store and is called directly for the book and
     * its topics, not through a repository.
     */
    private val api = bookDataRepository.store.api.client.apiService

    /**
     * BehaviorSubjects replay their latest value, so the page can subscribe after a load has
     * finished and still get the result.
     */
    val bookSubject = BehaviorSubject.create<Book>()
    val otherBooksSubject = BehaviorSubject.create<List<BookSummary>>()
    val recommendSubject = BehaviorSubject.create<RecommendBook>()
    val bookTopicSubject = BehaviorSubject.create<List<BookTopic>>()
    val bookExtensionSubject = BehaviorSubject.create<BookExtension>()
    val userSubject = BehaviorSubject.create<UserInfo>()

    val rewardTopThreeSubject = BehaviorSubject.create<RewardTopThree>()

    /**
     * Stays false until rxUser first emits a user, and nothing here sets it back.
     */
    var userLoaded: Boolean = false

    /** The book as book.show gives it, with the fields the page shows. */
    private fun getBook(bookId: Int): Single<Book> =
        api.getBook(bookId, null).compose(ErrorResolverTransformer()).map { androidx.work.g0_2.y(it) }
            .subscribeOn(Schedulers.io())

    /**
     * The follow-up loads start only after the book load succeeds, because the topic request needs
     * its sectionId. If the book fails, no other subject is fed.
     */
    fun observerBook() {
        // getBook yields one book, so flatMap runs once. doOnSuccess comes before onErrorReturn,
        // so a failed other-books or topic load leaves its subject untouched and concat goes on to
        // the next load. Each topic keeps the first book's vertical cover, or empty if it has no
        // books, and its book count: three books give 3.
        val disposable = getBook(bookId)
            .doOnSuccess { book ->
                bookSubject.onNext(book)
            }
            .toFlowable()
            .flatMap {
                // other books, topics and hot list are loaded one after another
                Single.concat<Any>(
                    otherBookRepository.getAuthorOtherBook(bookId)
                        .doOnSuccess { books ->
                            otherBooksSubject.onNext(books)
                        }.onErrorReturn { emptyList() },
                    api.getBookDetailTopicBooks(it.sectionId, bookId).compose(ErrorResolverTransformer())
                        .map { topics -> topics.map { t -> BookTopic(t.id, t.title, "", t.books.firstOrNull()?.cover?.vert.orEmpty(), t.books.size, 0, "") } }
                        .doOnSuccess { topics ->
                            bookTopicSubject.onNext(topics)
                        }.onErrorReturn { emptyList() },
                    bookInfoRepository.getBookHotList(bookId).map { androidx.work.g0_2.W(it) }
                        .doOnSuccess { recommend ->
                            recommendSubject.onNext(recommend)
                        }
                )
            }.subscribe({}, {})
        // Errors end in the empty handler, so no subject ever receives an error.
        disposables.add(disposable)
    }

    fun observerBookExtension() {
        // doOnNext forwards every extension the repository emits, not only the first.
        val disposable = bookRepository.getBookExtension(bookId)
            .doOnNext { ext ->
                bookExtensionSubject.onNext(ext)
            }.subscribe({}, {})
        disposables.add(disposable)
    }

    fun requestRewardTopThree() {
        val observable = bookRepository.rewardTopThree(bookId)
            .doOnSuccess { reward ->
                rewardTopThreeSubject.onNext(reward)
            }.subscribe({}, {})
        disposables.add(observable)
    }

    /**
     * Blocks the caller until the repository's book load ends. onErrorComplete turns a failed load
     * into completion, so nothing is thrown here.
     */
    fun addToShelf() {
        bookRepository.addToShelf(bookId)
        // The shelf lists stored books: the repository's book load keeps book.show's answer.
        bookRepository.getBook(bookId).ignoreElement().onErrorComplete().blockingAwait()
    }

    fun requestUser() {
        val disposable = userRepository.rxUser()
            .doOnNext { user ->
                userSubject.onNext(user)
            }
            .doOnNext {
                // Runs after userSubject.onNext, so a subscriber handling the first user still
                // sees userLoaded as false.
                userLoaded = true
            }.subscribe({}, {})
        disposables.add(disposable)
    }
}
