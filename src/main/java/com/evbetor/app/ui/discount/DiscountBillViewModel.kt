package com.evbetor.app.ui.discount

import androidx.lifecycle.ViewModel
import group.deny.platform_google.payment.GooglePlayPayment
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import com.elritix.data.PurchaseDataRepository
import payment.PaymentClient
import io.reactivex.schedulers.Schedulers

/**
 * Every subscription goes into disposables and is released in onCleared.
 */
class DiscountBillViewModel(private val repo: PurchaseDataRepository,
                            private val paymentClients: Map<String, PaymentClient>, private val platforms: List<String>) : ViewModel() {
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    val readySubject: PublishSubject<Any> = PublishSubject.create()
    val purchaseSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    val purchaseStateSubject: PublishSubject<Any> = PublishSubject.create()
    val purchaseEventSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    val skuSubject: BehaviorSubject<Any> = BehaviorSubject.create()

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
            disposables.add(subscribe)
        }
    }

    /**
     * Each purchase value is handled on the worker scheduler: purchaseStateSubject gets it first,
     * then purchaseEventSubject.
     */
    private fun purchaseAction() {
        val disposable = purchaseSubject
                .observeOn(Schedulers.io())
                .doOnNext { purchaseStateSubject.onNext(it) }
                .doOnNext { purchaseEventSubject.onNext(it) }
                .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * An unknown channel does nothing. An empty result is filtered out, so skuSubject only
     * receives the first SKU of a non-empty list.
     */
    fun queryPlatformSku(skuId: String, channel: String) {
        paymentClients[channel]?.let { client ->
            val subscribe = (client as GooglePlayPayment).delegate.querySkuDetails(1, listOf(skuId))
                    .filter { it.isNotEmpty() }
                    .map { it.first() }
                    .doOnNext { skuSubject.onNext(it) }
                    .subscribe()
            disposables.add(subscribe)
        }
    }

}
