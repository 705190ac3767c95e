package com.evbetor.app.ui.bookdetail

import ae.BookComment
import app.model.BookExtension
import model.BookInfo
import ae.BookTopic
import model.OtherBook
import model.RecommendBook
import ae.RewardTopThree
import app.model.UserInfo
import be.BookInfoRepository
import be.BookRepository
import be.ExtraRepository
import be.OtherBookRepository
import be.UserRepository
import com.evbetor.app.ui.BaseViewModel
import com.elritix.data.BookDataRepository
import com.elritix.data.BookInfoDataRepository
import com.elritix.data.ExtraDataRepository
import com.elritix.data.OtherBookDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.a_2

/**
 * Loads the detail data for one bookId and pushes each result to its own subject for observers.
 */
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

    val bookSubject = a_2<BookInfo>()
    val otherBooksSubject = a_2<List<OtherBook>>()
    val commentSubject = a_2<BookComment>()
    val recommendSubject = a_2<RecommendBook>()
    val bookTopicSubject = a_2<List<BookTopic>>()
    val bookExtensionSubject = a_2<BookExtension>()
    val userSubject = a_2<UserInfo>()

    init {
        PublishSubject.create<Any>()
    }

    val rewardTopThreeSubject = a_2<RewardTopThree>()

    var userLoaded: Boolean = false

    fun observerBook() {
        // Topics need the loaded book's sectionId, so these follow-up loads wait for the book. An
        // error from other books or topics becomes an empty list, so the concat moves on. That
        // list never reaches a subject, because doOnSuccess sits before onErrorReturn.
        val disposable = bookRepository.getBook(bookId)
            .doOnSuccess { book ->
                bookSubject.onNext(book)
            }
            .toFlowable()
            .flatMap {
                // other books, topics and hot list are loaded one after another
                Single.concat<Any>(
                    otherBookRepository.getOtherBooks(bookId)
                        .doOnSuccess { books ->
                            otherBooksSubject.onNext(books)
                        }.onErrorReturn { emptyList() },
                    bookInfoRepository.getBookTopics(bookId, it.sectionId)
                        .doOnSuccess { topics ->
                            bookTopicSubject.onNext(topics)
                        }.onErrorReturn { emptyList() },
                    bookInfoRepository.getBookHotList(bookId)
                        .doOnSuccess { recommend ->
                            recommendSubject.onNext(recommend)
                        }
                )
            }.subscribe()
        // Added to disposables so this chain is tracked with the view model's other subscriptions.
        disposables.add(disposable)
    }

    fun observerBookExtension() {
        // doOnNext forwards every emission, so the subject is updated each time the repository
        // emits again.
        val disposable = bookRepository.getBookExtension(bookId)
            .doOnNext { ext ->
                bookExtensionSubject.onNext(ext)
            }.subscribe()
        disposables.add(disposable)
    }

    fun requestRewardTopThree() {
        val observable = bookRepository.getRewardTopThree(bookId)
            .doOnSuccess { reward ->
                rewardTopThreeSubject.onNext(reward)
            }.subscribe()
        disposables.add(observable)
    }

    fun requestUser() {
        val disposable = userRepository.getUser()
            .doOnNext { user ->
                userSubject.onNext(user)
            }
            .doOnNext {
                // This is set after userSubject.onNext, so an observer reacting synchronously to
                // the first user still reads false here.
                userLoaded = true
            }.subscribe()
        disposables.add(disposable)
    }
}
