package com.evbetor.app.ui.discount

import androidx.lifecycle.ViewModel
import androidx.work.impl.s_2
import com.elritix.data.PurchaseDataRepository
import payment.PaymentClient
import schedulers.AppSchedulers

/**
 * Every subscription goes into disposables and is released in onCleared.
 */
class DiscountBillViewModel(private val repo: PurchaseDataRepository,
                            private val paymentClients: Map<String, PaymentClient>, private val platforms: List<String>) : ViewModel() {
    private val disposables = io.reactivex.disposables.a_2()

    val readySubject: io.reactivex.subjects.c_2<Any> = s_2.m("create(...)")
    val purchaseSubject: io.reactivex.subjects.f<Any> = s_2.n("create(...)")
    val purchaseStateSubject: io.reactivex.subjects.c_2<Any> = s_2.m("create(...)")
    val purchaseEventSubject: io.reactivex.subjects.f<Any> = s_2.n("create(...)")
    val skuSubject: io.reactivex.subjects.f<Any> = s_2.n("create(...)")

    /**
     * Both streams are wired at construction, so purchaseSubject emissions are forwarded from the
     * start.
     */
    init {
        readyEnv()
        purchaseAction()
    }

    // Uses the only configured platform, otherwise Google Play
    private fun readyEnv() {
        val channel = if (platforms.size == 1) platforms[0] else "googleplay"
        // When no client is registered under the chosen key, readySubject never emits.
        paymentClients[channel]?.let { client ->
            val subscribe = client.ready()
                    .doOnNext { readySubject.onNext(it) }
                    .subscribe()
            disposables.b(subscribe)
        }
    }

    /**
     * Each purchase value is handled on the worker scheduler: purchaseStateSubject gets it first,
     * then purchaseEventSubject.
     */
    private fun purchaseAction() {
        val disposable = purchaseSubject
                .observeOn(AppSchedulers.worker)
                .doOnNext { purchaseStateSubject.onNext(it) }
                .doOnNext { purchaseEventSubject.onNext(it) }
                .subscribe()
        disposables.b(disposable)
    }

    override fun onCleared() {
        disposables.e()
    }

    /**
     * An unknown channel does nothing. An empty result is filtered out, so skuSubject only
     * receives the first SKU of a non-empty list.
     */
    fun queryPlatformSku(skuId: String, channel: String) {
        paymentClients[channel]?.let { client ->
            val subscribe = client.querySkus(listOf(skuId))
                    .filter { it.isNotEmpty() }
                    .map { it.first() }
                    .doOnNext { skuSubject.onNext(it) }
                    .subscribe()
            disposables.b(subscribe)
        }
    }

}
