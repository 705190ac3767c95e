package com.velverel.app.ui.paylog

import app.model.PurchaseDetail
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.AccountDataRepository
import com.evbetor.app.common.config.PageState
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class PaymentLogViewModel(private val repository: AccountDataRepository) : a_2(2) {
    // The first page is asked for in onCreate, before the view subscribes: the latest page and
    // state are held for it.
    @JvmField
    val listSubject: BehaviorSubject<List<PurchaseDetail>> = BehaviorSubject.create()

    /** The page's state: loading (the first page), loaded, nothing more, or failed. */
    @JvmField
    val errorSubject: BehaviorSubject<PageState> = BehaviorSubject.create()
    @JvmField
    val loadingSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Each call starts a new request from [page] (the number of records already shown); the result
     * and any failure arrive through listSubject and errorSubject, not as a return value.
     */
    fun loadPage(page: Int) {
        val single = repository.listPurchaseDetail(page).doOnSubscribe {
            loadingSubject.onNext(true)
            if (page == 0) errorSubject.onNext(PageState.LOADING)
        }
        a(single.subscribe({
            listSubject.onNext(it)
            errorSubject.onNext(if (it.isEmpty()) PageState.EMPTY else PageState.COMPLETE)
        }, {
            errorSubject.onNext(PageState.ERROR)
        }))
    }

    /** Drops the requests still running, before the list is loaded again from the start. */
    fun reset() {
        b()
    }

    fun dispose() {
        b()
    }
}
