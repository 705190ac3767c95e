/*
 * Loads a book's detail data and republishes each result on its own subject for observers to read.
 * A BookInfo handler emits the book and then fetches the book's chapter catalog, refreshing when
 * needed. The catalog handler emits the chapters and then fetches a BookCatalog through
 * getSubscriptionIds, so these three steps run in that order. A failed chapter catalog request
 * becomes an ERROR ResultWrapper on errorSubject, while a failed BookCatalog request emits
 * nothing. Every subscription made here is added to the shared disposables collection, and local
 * captions are requested separately through requestLocalCapter.
 */
package com.evbetor.app.ui.bookdetail.index

import androidx.activity.v_2
import com.evbetor.app.ads.LoginConsumer
import com.evbetor.app.domain.ResourceState
import com.bumptech.glide.load.engine.bitmap_recycle.a_2 as BaseViewModel
import com.evbetor.app.ui.CostRecordFilter
import com.evbetor.app.ui.RegisterErrorConsumer
import com.evbetor.app.ui.SendRegisterCodeConsumer
import com.evbetor.app.ui.account.FunctionConsumer
import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.d_2
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.a_2
import kotlin.jvm.internal.Lambda
import model.BookCatalog
import model.BookInfo
import model.BookSubscription
import app.model.Chapter
import app.model.UserInfo
import com.elritix.data.BookRepository
import com.elritix.data.UserRepository
import app.resource.Resource as ResultWrapper

class CatalogViewModel(
    val bookId: Int,
    bookRepository: BookDataRepository,
    userRepository: UserDataRepository
) : BaseViewModel() {

    val userRepository: UserRepository = userRepository
    val bookRepository: BookRepository = bookRepository

    /**
     * Receives every BookInfo passed to ObserverBookDisposable, before its catalog request starts.
     */
    val bookInfoSubject = a_2<BookInfo>()

    val catalogSubject = a_2<List<Chapter>>()

    val subscriptionIdsSubject = a_2<BookSubscription>()

    val localCaptionsSubject = a_2<Array<String>>()

    val userSubject = a_2<UserInfo>()

    /**
     * Carries ERROR results built from chapter catalog load failures; the other failures handled
     * here are not reported on it.
     */
    val errorSubject = PublishSubject.create<ResultWrapper<Boolean>>()

    val bookCatalogSubject = a_2<BookCatalog>()

    /**
     * Set to true only by ObserverUserLoadedDisposable; nothing here sets it back to false.
     */
    var userLoaded = false

    /**
     * Fetches the captions stored locally for bookId and emits the array on localCaptionsSubject;
     * each call starts a new request.
     */
    fun requestLocalCapter() {
        val disposable = d_2(
            bookRepository.getLocalCaptions(bookId),
            LoginConsumer(9) {
                localCaptionsSubject.onNext(it)
            }
        ).i()
        disposables.add(disposable)
    }

    internal class ObserverBookDisposable(
        private val model: CatalogViewModel
    ) : Lambda<Unit>(1), (BookInfo) -> Unit {

        override fun invoke(p1: BookInfo) {
            model.bookInfoSubject.onNext(p1)
            // Loads the catalog, forcing a refresh when the book reports more chapters or asks for it
            val refresh = p1.chapterCount > p1.localChapterCount || p1.needsRefresh
            val catalog = d_2(
                model.bookRepository.getBookCatalog(model.bookId, refresh),
                FunctionConsumer(ObserverCatalogDisposable(model), 11)
            )
            // Errors from the catalog request go to ObserverCatalogErrorDisposable instead of the
            // chapter handler.
            val disposable = io.reactivex.internal.operators.single.b_2(
                catalog,
                CostRecordFilter(13, ObserverCatalogErrorDisposable(model))
            ).i()
            model.disposables.add(disposable)
        }
    }

    internal class ObserverCatalogDisposable(
        private val model: CatalogViewModel
    ) : Lambda<Unit>(1), (List<Chapter>) -> Unit {
        override fun invoke(p1: List<Chapter>) {
            model.catalogSubject.onNext(p1)
            // Requested only after the chapters have been emitted, so within this chain a
            // bookCatalogSubject emission always follows the catalogSubject emission for the same
            // book.
            val bookCatalog = model.bookRepository.getSubscriptionIds(model.bookId)
            val observer = ConsumerSingleObserver<BookCatalog>(
                SendRegisterCodeConsumer(13, ObserverBookCatalogSubscribe(model)),
                RegisterErrorConsumer(12, ObserverBookCatalogError)
            )
            bookCatalog.a(observer)
            // The observer itself serves as the disposable and is added after subscribing.
            model.disposables.add(observer)
        }
    }

    internal class ObserverUserLoadedDisposable(
        private val model: CatalogViewModel
    ) : Lambda<Unit>(1), (UserInfo) -> Unit {
        override fun invoke(p1: UserInfo) {
            model.userLoaded = true
        }
    }

    internal class ObserverCatalogErrorDisposable(
        private val model: CatalogViewModel
    ) : Lambda<Unit>(1), (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            model.errorSubject.onNext(
                ResultWrapper(
                    ResourceState.ERROR,
                    v_2.o(p1).desc
                )
            )
        }
    }

    internal class ObserverUserDisposable(
        private val model: CatalogViewModel
    ) : Lambda<Unit>(1), (UserInfo) -> Unit {
        override fun invoke(p1: UserInfo) {
            model.userSubject.onNext(p1)
        }
    }

    internal class ObserverBookCatalogSubscribe(
        private val model: CatalogViewModel
    ) : Lambda<Unit>(1), (BookCatalog) -> Unit {
        override fun invoke(p1: BookCatalog) {
            model.bookCatalogSubject.onNext(p1)
        }
    }

    internal object ObserverBookCatalogError : Lambda<Unit>(1), (Throwable) -> Unit {
        /**
         * Ignores failures of the BookCatalog request, so observers then see no bookCatalogSubject
         * emission for it.
         */
        override fun invoke(p1: Throwable) {}
    }

    internal class RequestSubscriptionIdsDisposable(
        private val model: CatalogViewModel
    ) : Lambda<Unit>(1), (BookSubscription) -> Unit {

        /**
         * Forwards each BookSubscription unchanged to subscriptionIdsSubject.
         */
        override fun invoke(p1: BookSubscription) {
            model.subscriptionIdsSubject.onNext(p1)
        }
    }
}
