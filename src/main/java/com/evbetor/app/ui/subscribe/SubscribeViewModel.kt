/*
 * Holds the batch-subscribe dialog's state as Rx subjects and runs the network work behind it.
 * getAvailableIds loads the catalog and the bought chapter ids and hands the remaining locked ids
 * to AvailableIdsConsumer. subscribeChapters reads its ids from the latest value of
 * chaptersSubject. Count selections go in through sendSubscribeResult and are priced by
 * observerCount, while requestUserInfo and getUserDiscountInfo feed the balance and discount
 * streams.
 */
package com.evbetor.app.ui.subscribe

import io.reactivex.subjects.BehaviorSubject
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import app.model.UserInfo
import com.elritix.data.BookDataRepository
import com.elritix.data.ChapterDeleteAction
import com.elritix.data.UserRepository
import com.elritix.data.network.request.NewChapterBatchModel
import com.elritix.data.transform.BalanceRefreshTransformer
import com.elritix.data.transform.ErrorResolverTransformer
import com.elritix.data.BookCatalogCallable
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.Single
import ae.NewBatchSubscribeInfo
import io.reactivex.subjects.PublishSubject
import io.reactivex.Completable
import app.model.Chapter
import io.reactivex.schedulers.Schedulers

class SubscribeViewModel(
    private val bookId: Int,
    private val coinBalance: Int,
    private val repository: BookDataRepository,
    private val origin: Int,
    private val userRepository: UserRepository
) : a_2(2) {

    /**
     * BehaviorSubjects replay their latest value to a new subscriber, so a view that subscribes
     * late still gets the chapter list, selection, discount and user result. The PublishSubjects
     * only deliver events emitted after subscription.
     */
    val chaptersSubject: BehaviorSubject<List<Int>> = BehaviorSubject.create()
    val selectedSubject: BehaviorSubject<Pair<Int, NewBatchSubscribeInfo>> = BehaviorSubject.create()
    val loadingSubject: PublishSubject<Any> = PublishSubject.create()
    val subscribeResultSubject: PublishSubject<Pair<Int, Int>> = PublishSubject.create()
    val errorSubject: PublishSubject<Pair<Int, String?>> = PublishSubject.create()
    val successSubject: PublishSubject<Int> = PublishSubject.create()
    val discountSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    val discountInfoSubject: PublishSubject<Any> = PublishSubject.create()
    val chapterResultSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    /** The subjects under the names the count, ids and user consumers use. */
    val availableIds get() = chaptersSubject
    val observerCountResults get() = selectedSubject
    val observerErrors get() = errorSubject
    val userInfos get() = chapterResultSubject
    /** Whether any chapter is left to unlock from the reader's chapter on. */
    val emptyState: PublishSubject<Boolean> = PublishSubject.create()
    val bookRepository get() = repository
    val chapterBookId get() = bookId
    val chargeType get() = origin

    /**
     * This is zero until chaptersSubject has a value, so an "all remaining" subscribe then takes
     * an empty prefix.
     */
    fun getChapterCount(): Int = chaptersSubject.value?.size ?: 0

    fun sendSubscribeResult(first: Int, second: Int) {
        subscribeResultSubject.onNext(Pair(first, second))
    }

    /**
     * Each discount info the repository emits is forwarded to discountInfoSubject through the
     * callback tagged 10. Both subscribe handlers are empty, so an error ends the stream without
     * reaching errorSubject.
     */
    fun getUserDiscountInfo() {
        val disposable = userRepository.getUserDiscountInfo().doOnNext(
            SubscribeCallback(10) { info -> discountInfoSubject.onNext(info) },
        ).subscribe({}, {})
        a(disposable)
    }

    fun subscribeChapters(count: Int, type: Int) {
        // Takes the first count ids of the latest chapter list; for example, count 5 on ten locked
        // ids sends the first five.
        val chapterIds = (chaptersSubject.value ?: emptyList()).subList(0, count).toIntArray()
        val subscribeCount = count.toString()
        val store = repository.store
        val service = store.api.client.apiService
        // type 1 subscribes the listed chapters, any other type sends no chapter ids
        val completable: Completable = if (type == 1) {
            service.subscribeBatch(NewChapterBatchModel(bookId, subscribeCount, chapterIds, type, coinBalance, 1)).ignoreElement()
        } else {
            service.subscribeBatch(NewChapterBatchModel(bookId, subscribeCount, null, type, coinBalance, 1)).ignoreElement()
        }
        // Once the request completes, ChapterDeleteAction runs with the same ids, even for type 2,
        // where none were sent. The result then passes through the balance-refresh transformer and
        // the error-resolver transformer, in that order, before success or error is reported.
        val updated = completable.doOnComplete(ChapterDeleteAction(repository, bookId, chapterIds))
        val refreshed = Completable.wrap(BalanceRefreshTransformer<Any>(store).apply(updated))
        val resolved = Completable.wrap(ErrorResolverTransformer<Any>().apply(refreshed))
        // Success emits how many ids were taken locally. An error is turned by ExceptionTransform
        // into a code and description pair on errorSubject.
        val disposable = resolved.doOnComplete { successSubject.onNext(chapterIds.size) }
            .doOnError(SubscribeCallback(13) { error -> errorSubject.onNext(ExceptionTransform.resolveError(error as Throwable).let { it.code to it.desc }) })
            .subscribe({}, {})
        a(disposable)
    }


    fun loadDiscountInfo() = getUserDiscountInfo()

    fun emitSubscribeResult(count: Int, position: Int) = sendSubscribeResult(count, position)

    /** Prices each count the dialog selects (chapter.batch_tips for that many of the locked chapters). */
    fun observerCount() {
        // switchMapCompletable drops the pricing of an earlier selection when a newer (count,
        // position) pair arrives, so only the latest choice finishes.
        a(subscribeResultSubject.switchMapCompletable { ObserverCountFunction(this).invoke(it) }.subscribe({}, {}))
    }

    /** The user's balance, again whenever it changes. */
    fun requestUserInfo() {
        // Each user the repository emits goes to UserInfoConsumer, and errors are dropped by the
        // empty handler.
        a(userRepository.rxUser().subscribe({ UserInfoConsumer(this).invoke(it) }, {}))
    }

    /**
     * The priced chapters from the reader's chapter (the second argument) on that the user has not
     * bought, in the book's order.
     */
    fun getAvailableIds() {
        @Suppress("UNCHECKED_CAST")
        val catalog = Single.defer { BookCatalogCallable(false, repository, bookId).call() as Single<List<Chapter>> }
        val ids = Single.zip(catalog, repository.getSubscriptionChapterIds(bookId)) { chapters, bought ->
            val start = chapters.indexOfFirst { it.id == coinBalance }.coerceAtLeast(0)
            chapters.drop(start).filter { it.vip == 1 && it.id !in bought.chapterIds && !bought.wholeSubscribed }.map { it.id }
        }
        // A failed load is resolved into a code and description pair the same way a failed
        // subscribe is.
        a(ids.subscribeOn(Schedulers.io()).subscribe({ AvailableIdsConsumer(this).invoke(it) }, {
            errorSubject.onNext(ExceptionTransform.resolveError(it).let { e -> e.code to e.desc })
        }))
    }

    fun detach() = b()
}
