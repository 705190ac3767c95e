package com.velverel.app.ui.paylog

import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.velverel.app.ui.gift.Function1Wrapper
import com.elritix.data.AccountDataRepository
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.d_2

class PaymentLogViewModel(private val repository: AccountDataRepository) : a_2(2) {
    val listSubject = s_2.m("create(...)")
    val errorSubject = s_2.m("create(...)")
    val loadingSubject = s_2.n("create(...)")

    /**
     * Each call starts a new request; the result and any failure arrive through listSubject and
     * errorSubject, not as a return value.
     */
    fun requestPaymentList(page: Int) {
        val single = d_2(repository.listPurchaseDetail(page), Function1Wrapper(13) {
            loadingSubject.onNext(true)
        }, 1)
        val subscribe = ConsumerSingleObserver<Any?>(Function1Wrapper(14) {
            listSubject.onNext(it)
        }, Function1Wrapper(15) {
            // A throwable with no message is pushed as an empty string.
            errorSubject.onNext((it as Throwable).message.orEmpty())
        })
        single.g(subscribe)
        a(subscribe)
    }
}
