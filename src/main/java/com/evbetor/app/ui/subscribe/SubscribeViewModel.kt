package com.evbetor.app.ui.subscribe

import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.evbetor.app.ui.search.SearchTask
import com.elritix.data.BookDataRepository
import com.elritix.data.ChapterDeleteAction
import com.elritix.data.UserRepository
import com.elritix.data.network.request.NewChapterBatchModel
import com.elritix.data.transform.BalanceRefreshTransformer
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.internal.operators.completable.d_2
import io.reactivex.internal.operators.flowable.p_2
import io.reactivex.subjects.c_2
import io.reactivex.subjects.f
import reactive.Completion

class SubscribeViewModel(
    private val bookId: Int,
    private val coinBalance: Int,
    private val repository: BookDataRepository,
    private val origin: Int,
    private val userRepository: UserRepository
) : a_2(2) {

    val chaptersSubject: c_2<List<Int>> = s_2.m("create(...)")
    val selectedSubject: c_2<Any> = s_2.m("create(...)")
    val loadingSubject: f<Any> = s_2.n("create(...)")
    val subscribeResultSubject: f<Pair<Int, Int>> = s_2.n("create(...)")
    val errorSubject: f<String?> = s_2.n("create(...)")
    val successSubject: f<Int> = s_2.n("create(...)")
    val discountSubject: c_2<Int> = s_2.m("create(...)")
    val discountInfoSubject: f<Any> = s_2.n("create(...)")
    val chapterResultSubject: c_2<Pair<String?, String?>?> = s_2.m("create(...)")

    /**
     * A null result from chaptersSubject.m() counts as 0 chapters.
     */
    fun getChapterCount(): Int = chaptersSubject.m()?.size ?: 0

    fun sendSubscribeResult(first: Int, second: Int) {
        subscribeResultSubject.onNext(Pair(first, second))
    }

    fun getUserDiscountInfo() {
        val disposable = p_2(
            userRepository.getUserDiscountInfo(),
            SubscribeCallback(10) { info -> discountInfoSubject.onNext(info) },
            io.reactivex.internal.functions.c_2.d
        ).d()
        a(disposable)
    }

    fun subscribeChapters(count: Int, type: Int) {
        // count must lie between 0 and the list size, or subList throws IndexOutOfBoundsException;
        // with no list, any count above 0 throws. Example: 10 chapters and count 3 give the first
        // three ids.
        val chapterIds = (chaptersSubject.m() ?: emptyList()).subList(0, count).toIntArray()
        val subscribeCount = count.toString()
        val store = repository.store
        val service = store.remote.client.service.value
        // type 1 subscribes the listed chapters, any other type sends no chapter ids
        val completable: Completion = if (type == 1) {
            d_2(service.subscribeBatch(NewChapterBatchModel(bookId, subscribeCount, chapterIds, type, coinBalance, 1)), 2)
        } else {
            d_2(service.subscribeBatch(NewChapterBatchModel(bookId, subscribeCount, null, type, coinBalance, 1)), 2)
        }
        // ChapterDeleteAction runs only after the batch call completes, and before the balance
        // refresh and error resolution wrap the chain.
        val updated = completable.doOnComplete(ChapterDeleteAction(repository, bookId, chapterIds))
        val refreshed = BalanceRefreshTransformer(store).apply(updated) as Completion
        val resolved = ErrorResolverTransformer().apply(refreshed) as Completion
        val disposable = resolved.doOnComplete(SearchTask(2, this, chapterIds))
            .doOnError(SubscribeCallback(13) { error -> errorSubject.onNext(error.toString()) })
            .subscribe()
        a(disposable)
    }
}
